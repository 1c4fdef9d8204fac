// Stand-in for the JUtils helper library (not served here): the application-wide init,
// a short toast and the app's version name, as the app calls them.
package com.jude.utils;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class JUtils {

    private static Application app;

    public static void initialize(Application application) {
        app = application;
    }

    public static void Toast(String text) {
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }

    public static String getAppVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
