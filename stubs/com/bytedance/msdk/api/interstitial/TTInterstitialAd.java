/*
 * Loading never fails and showAd ignores its activity, unlike the SDK, which can report a load
 * failure.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

import standin.Ads;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public class TTInterstitialAd extends TTBaseAd {
    private TTInterstitialAdListener listener;
    private boolean ready;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(AdSlot slot, final TTInterstitialAdLoadCallback callback) {
        Ads.post(() -> {
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        listener.onAdOpened();
        listener.onInterstitialShow();
        Ads.closeLater(() -> listener.onInterstitialClosed());
    }

    public void destroy() {
        ready = false;
    }
}
