/*
 * Writes ad messages to the Android log and reports ad events to the analytics. Each event starts
 * from a fresh copy of the latest mediation detail and adds the ad type, the unit id and, when a
 * response is given, the adapter class name. Each report then adds its own keys and event name.
 */
package com.jlog;

import android.util.Log;

import com.branelin.BranelinAnalysisSDK;
import com.lansania.nativeads.NativeErrorCode;
import com.lansania.network.AdResponse;

import java.util.Map;

/**
 * The ad log, and the ad events reported through the analytics with the latest mediation detail.
 */
public class AdEventLog {
    private static final String TAG = "AdEventLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void reportLoaded(String adType, String adUnitId, AdResponse adResponse) {
        BranelinAnalysisSDK.logCustomEvent("SDK_AdLoaded", event(adType, adUnitId, adResponse));
    }

    /**
     * @param count how many loads this failure ends
     */
    public static void reportLoadFailed(String adType, String adUnitId, NativeErrorCode errorCode, int count) {
        // Passes no response, so load-failed events carry no adapter key.
        Map<String, Object> map = event(adType, adUnitId, null);
        map.put("errorCode", String.valueOf(errorCode));
        // The count is stored as an Integer, while the error code is stored as text, which reads
        // "null" for a null code.
        map.put("count", count);
        BranelinAnalysisSDK.logCustomEvent("SDK_AdLoadFailed", map);
    }

    public static void reportDismissed(String adType, String adUnitId, String gameEntry, AdResponse adResponse) {
        Map<String, Object> map = event(adType, adUnitId, adResponse);
        map.put("gameEntry", gameEntry);
        BranelinAnalysisSDK.logCustomEvent("SDK_AdDismissed", map);
    }

    private static Map<String, Object> event(String adType, String adUnitId, AdResponse adResponse) {
        // getMmediation returns a copy, so keys added here leave the shared detail untouched for
        // later events.
        Map<String, Object> map = JDThirdAdDetail.getMmediation();
        map.put("adType", adType);
        map.put("adUnitId", adUnitId);
        if (adResponse != null) {
            map.put("adapter", adResponse.getCustomEventClassName());
        }
        return map;
    }
}
