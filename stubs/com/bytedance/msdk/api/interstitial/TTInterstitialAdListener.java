package com.bytedance.msdk.api.interstitial;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
