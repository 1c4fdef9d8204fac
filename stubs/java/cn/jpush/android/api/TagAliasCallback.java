// Stand-in for the JPush push SDK (not served here): the type of the alias callback, which the app
// always passes as null.
package cn.jpush.android.api;

/**
 * This stub is empty, while JPush's interface declares gotResult.
 */
public interface TagAliasCallback {
}
