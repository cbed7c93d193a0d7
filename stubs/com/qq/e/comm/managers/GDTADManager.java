package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT (Tencent) ad SDK (not the real one): only the members this project calls.
 */
public final class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public String getAppId() {
        return appId;
    }
}
