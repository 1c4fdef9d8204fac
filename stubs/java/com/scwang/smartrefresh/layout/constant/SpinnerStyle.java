// Stand-in for SmartRefreshLayout (not served here): how a footer shows while loading.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Scale is the only style here, while the library's enum has others, such as Translate.
     */
    Scale
}
