package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public interface TTNativeAdLoadCallback {
    void onAdLoadedFial(AdError error);

    void onAdLoaded(List<TTNativeAd> ads);
}
