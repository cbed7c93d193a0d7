package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.Ads;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 * Its config loads on the main thread once it is initialized.
 */
public final class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean configLoaded;
    private static String appId;

    /**
     * @throws IllegalArgumentException without an app id
     */
    public static void initialize(Context context, String appId, String appName) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("TTMediationAdSdk needs an app id");
        }
        TTMediationAdSdk.appId = appId;
        Ads.post(() -> {
            configLoaded = true;
            for (TTSettingConfigCallback callback : new ArrayList<>(callbacks)) {
                callback.configLoad();
            }
            callbacks.clear();
        });
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
