package com.base.util.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings and booleans kept in the app's preferences, in one file of the SDK's own.
 */
public class PreferencesUtil {
    private static final String FILE = "branelin_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
