// Stand-in for SmartRefreshLayout (not served here): a view shown at the bottom while more is loading.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing, unlike the library's RefreshFooter, which has methods the layout calls.
 */
public interface RefreshFooter {
}
