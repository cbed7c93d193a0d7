package com.tencent.android.tpush;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Tencent push SDK (not the real one): only the members this project calls.
 * Keeps each setting it is given, and the token that registration gives this device.
 */
public final class XGPushConfig {
    public static final Map<String, Object> settings = new TreeMap<>();
    static String token;

    public static void setMiPushAppId(Context context, String value) {
        settings.put("miPushAppId", value);
    }

    public static void setMiPushAppKey(Context context, String value) {
        settings.put("miPushAppKey", value);
    }

    public static void setOppoPushAppId(Context context, String value) {
        settings.put("oppoPushAppId", value);
    }

    public static void setOppoPushAppKey(Context context, String value) {
        settings.put("oppoPushAppKey", value);
    }

    public static void setMzPushAppId(Context context, String value) {
        settings.put("mzPushAppId", value);
    }

    public static void setMzPushAppKey(Context context, String value) {
        settings.put("mzPushAppKey", value);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        settings.put("otherPush", enable);
    }

    public static void enableDebug(Context context, boolean debug) {
        settings.put("debug", debug);
    }

    /**
     * Null until this device has registered.
     */
    public static String getToken(Context context) {
        return token;
    }
}
