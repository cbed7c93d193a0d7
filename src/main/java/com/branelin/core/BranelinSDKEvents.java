package com.branelin.core;

import com.branelin.BranelinAnalysisSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own events, reported through the analytics.
 */
public class BranelinSDKEvents {
    /**
     * Reports a copy of the map, or an empty one for null, since the analytics writes into it.
     */
    public static void logCustomEvent(String tag, Map<String, ?> map) {
        BranelinAnalysisSDK.logCustomEvent(tag, map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map));
    }
}
