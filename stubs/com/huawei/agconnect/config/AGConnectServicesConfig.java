package com.huawei.agconnect.config;

import android.content.Context;

import com.base.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Huawei's AppGallery Connect config SDK (not the real one): only the members this
 * project calls.
 * Reads the overlay stream it is handed to its end and closes it.
 */
public final class AGConnectServicesConfig {
    private final Context context;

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
            StringUtil.read(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
