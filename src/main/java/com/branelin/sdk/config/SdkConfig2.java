package com.branelin.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.base.util.LogUtil;

/**
 * The SDK's settings: the app's manifest meta-data. The SDK's manifest ships the defaults and a
 * game sets or overrides them in its own.
 */
public class SdkConfig2 {

    public static final class ConfigKey {
        public static final String KEY_ENABLE_START_PUSH = "enable_start_push";
        public static final String KEY_ENABLE_HUAWEI_CHANNEL = "enable_huawei_channel";
        public static final String KEY_MI_APPID = "mi_appid";
        public static final String KEY_MI_APPKEY = "mi_appkey";
        public static final String KEY_OPPO_APPKEY = "oppo_appkey";
        public static final String KEY_OPPO_APPSECRET = "oppo_appsecret";
        public static final String KEY_MEIZU_APPID = "meizu_appid";
        public static final String KEY_MEIZU_APPKEY = "meizu_appkey";
        /**
         * A JSON array of {"adStyle", "adUnitId"} objects.
         */
        public static final String KEY_AD_STYLE_UNITS = "ad_style_units";
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        Bundle settings = settings(context);
        return settings == null ? defValue : settings.getBoolean(key, defValue);
    }

    /**
     * Null when the key is absent; a number is given as its text.
     */
    public static String getString(String key, Context context) {
        Bundle settings = settings(context);
        Object value = settings == null ? null : settings.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static Bundle settings(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("SdkConfig2--" + e);
            return null;
        }
    }
}
