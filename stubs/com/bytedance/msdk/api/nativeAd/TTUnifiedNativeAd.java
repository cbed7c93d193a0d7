package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;

import java.util.Collections;

import standin.Ads;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public class TTUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final AdSlot slot, final TTNativeAdLoadCallback callback) {
        Ads.post(() -> callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, adUnitId, slot.getImageWidth()))));
    }
}
