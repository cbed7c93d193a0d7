package com.kwad.sdk.api;

import android.app.Activity;

import standin.Ads;

/**
 * Stand-in for the Kuaishou (Ks) ad SDK (not the real one): only the members this project calls.
 */
public final class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return true;
    }

    /**
     * @param playConfig the play options; null for the defaults
     */
    public void showRewardVideoAd(Activity activity, Object playConfig) {
        listener.onVideoPlayStart();
        Ads.closeLater(() -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }
}
