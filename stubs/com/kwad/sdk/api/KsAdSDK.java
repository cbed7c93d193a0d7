package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou (Ks) ad SDK (not the real one): only the members this project calls.
 */
public final class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();
    private static String appId;

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    public static String getAppId() {
        return appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
