package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.Ads;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 */
public final class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdShow();

        void onAdClicked();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        listener.onAdShow();
        Ads.closeLater(() -> listener.onAdDismiss());
    }
}
