package com.lansania.mobileads;

import android.app.Activity;

import com.lansania.common.LifecycleListener;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * A rewarded-video adapter: the host checks and initializes its SDK, loads, then shows; the
 * adapter reports to LansaNiaRewardedVideoManager.
 */
public abstract class CustomEventRewardedVideo {
    protected abstract boolean hasVideoAvailable();

    protected abstract void showVideo();

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> localExtras,
                                                     Map<String, String> serverExtras) throws Exception;

    protected abstract void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras,
                                                   Map<String, String> serverExtras) throws Exception;

    protected abstract String getAdNetworkId();

    protected abstract void onInvalidate();

    protected abstract LifecycleListener getLifecycleListener();

    /**
     * The activity on show, as the host knows it: this host tells none, so the adapter shows on
     * its load's activity.
     */
    public Activity getShowActivity() {
        return null;
    }
}
