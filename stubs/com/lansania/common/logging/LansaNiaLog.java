package com.lansania.common.logging;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public final class LansaNiaLog {
    public enum AdapterLogEvent {
        LOAD_FAILED,
        CUSTOM_WITH_THROWABLE
    }

    public static void log(AdapterLogEvent event, Object... args) {
        Log.i("LansaNia", event + " " + Arrays.toString(args));
    }
}
