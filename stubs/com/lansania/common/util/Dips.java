package com.lansania.common.util;

import android.content.Context;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public final class Dips {
    public static float pixelsToFloatDips(float pixels, Context context) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
