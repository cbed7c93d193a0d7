package com.kwad.sdk.api;

import android.app.Activity;

import standin.Ads;

/**
 * Stand-in for the Kuaishou (Ks) ad SDK (not the real one): only the members this project calls.
 */
public final class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return true;
    }

    /**
     * @param playConfig the play options; null for the defaults
     */
    public void showFullScreenVideoAd(Activity activity, Object playConfig) {
        listener.onVideoPlayStart();
        Ads.closeLater(() -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }
}
