package com.base.log.config;

import android.content.Context;

/**
 * Holds the application context that the analytics init hands in, for the parts of the SDK that
 * a game calls without one.
 */
public class ApplicationContextHolder {
    private static Context context;

    public static void holdContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Null until holdContext has run.
     */
    public static Context getContext() {
        return context;
    }
}
