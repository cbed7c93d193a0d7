package com.huawei.agconnect.config;

import android.content.Context;

import com.base.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Huawei's AppGallery Connect config SDK (not the real one): only the members this
 * project calls.
 * Reads the overlay stream it is handed, and keeps its text.
 */
public final class AGConnectServicesConfig {
    private final Context context;
    private String overlay;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    public void overlayWith(LazyInputStream lazy) {
        InputStream in = lazy.get(context);
        if (in == null) {
            return;
        }
        try {
            overlay = StringUtil.read(in);
        } catch (IOException e) {
            overlay = null;
        }
    }
}
