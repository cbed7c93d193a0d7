package com.lansania.mobileads;

import com.lansania.common.LansaNiaReward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * Keeps and prints each callback, as "Adapter id event [detail]".
 */
public final class LansaNiaRewardedVideoManager {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private static void keep(Class<?> adapter, String id, String event) {
        String line = adapter.getSimpleName() + " " + id + " " + event;
        events.add(line);
        System.out.println("LansaNiaRewardedVideoManager: " + line);
    }

    public static void onRewardedVideoLoadSuccess(Class<?> adapter, String id) {
        keep(adapter, id, "loadSuccess");
    }

    public static void onRewardedVideoLoadFailure(Class<?> adapter, String id, LansaNiaErrorCode errorCode) {
        keep(adapter, id, "loadFailure " + errorCode.name());
    }

    public static void onRewardedVideoStarted(Class<?> adapter, String id) {
        keep(adapter, id, "started");
    }

    public static void onRewardedVideoClicked(Class<?> adapter, String id) {
        keep(adapter, id, "clicked");
    }

    public static void onRewardedVideoClosed(Class<?> adapter, String id) {
        keep(adapter, id, "closed");
    }

    public static void onRewardedVideoCompleted(Class<?> adapter, String id, LansaNiaReward reward) {
        keep(adapter, id, "completed " + reward);
    }

    public static void onRewardedVideoPlaybackError(Class<?> adapter, String id, LansaNiaErrorCode errorCode) {
        keep(adapter, id, "playbackError " + errorCode.name());
    }
}
