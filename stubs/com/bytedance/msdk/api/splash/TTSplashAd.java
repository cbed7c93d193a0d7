package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

import standin.Ads;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 * Showing puts a placeholder view in the container; it reports its show once it is in a window,
 * and its dismissal three seconds later.
 */
public class TTSplashAd extends TTBaseAd {
    private final Activity activity;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, PangleNetworkRequestInfo info, final TTSplashAdLoadCallback callback, int timeoutMs) {
        Ads.post(() -> callback.onSplashAdLoadSuccess());
    }

    public void showAd(FrameLayout container) {
        container.addView(Ads.view(activity, 0, () -> {
            listener.onAdShow();
            Ads.postDelayed(() -> listener.onAdDismiss(), 3000);
        }, () -> listener.onAdClicked()));
    }

    public void destroy() {
    }
}
