package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

/**
 * Stand-in for Huawei's AppGallery Connect config SDK (not the real one): only the members this
 * project calls.
 * Hands the config a stream when it asks for one.
 */
public abstract class LazyInputStream {
    public LazyInputStream(Context context) {
    }

    public abstract InputStream get(Context context);
}
