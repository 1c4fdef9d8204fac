/*
 * Reads and writes single values in the private preferences file named by NAME, reached through
 * the application instance on every call. The keys are shared across screens, such as the login,
 * id and token values that LoginActivity stores and other screens read.
 */
package com.seltavan.legalaffairs.handrelease.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavan.legalaffairs.handrelease.app.MyApplication;

/**
 * The app's one preferences store. Each call names the key, the value's type name and the value
 * (or the default to return when the key is not stored).
 */
public class SharedPreferencesUtils {
    private static final String NAME = "config";

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String type, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String type, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, String type, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, String type, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, String type, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, String type, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
