package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 */
public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static String appId;

    /**
     * @throws IllegalArgumentException without an app id
     */
    public static void init(Context context, String appId, String appName) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("TTAdSdk needs an app id");
        }
        TTAdSdk.appId = appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
