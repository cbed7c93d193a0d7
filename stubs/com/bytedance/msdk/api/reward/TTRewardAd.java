/*
 * Loading never fails and showRewardAd ignores its activity, unlike the SDK, which can report a
 * load failure.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseAd;

import standin.Ads;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public class TTRewardAd extends TTBaseAd {
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadRewardAd(AdSlot slot, final TTRewardedAdLoadCallback callback) {
        Ads.post(() -> {
            callback.onRewardVideoAdLoad();
            ready = true;
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        listener.onRewardedAdShow();
        Ads.closeLater(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
    }

    public void destroy() {
        ready = false;
    }
}
