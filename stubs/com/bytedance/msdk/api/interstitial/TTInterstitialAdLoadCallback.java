package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError error);

    void onInterstitialLoad();
}
