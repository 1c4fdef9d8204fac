// Stand-in for the JPush push SDK (not served here): there is no push service, so the alias
// given by the app is kept and logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static String alias;

    /**
     * This stub never calls the callback, unlike JPush, which reports the result through it.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        Log.i("JPushInterface", "alias set to " + alias + ", tags " + tags);
    }
}
