package com.lansania.mobileads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * An interstitial adapter, which the host creates by class name, loads, then shows.
 */
public abstract class CustomEventInterstitial {
    private Activity showActivity;

    public interface CustomEventInterstitialListener {
        void onInterstitialLoaded();

        void onInterstitialFailed(LansaNiaErrorCode errorCode);

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialDismissed();
    }

    protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
                                             Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void showInterstitial();

    protected abstract void onInvalidate();

    /**
     * The activity on show, as the host knows it: null until the host sets one.
     */
    public Activity getShowActivity() {
        return showActivity;
    }

    public void setShowActivity(Activity activity) {
        showActivity = activity;
    }
}
