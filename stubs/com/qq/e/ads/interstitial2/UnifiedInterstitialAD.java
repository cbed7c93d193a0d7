package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;

import standin.Ads;

/**
 * Stand-in for the GDT (Tencent) ad SDK (not the real one): only the members this project calls.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /**
     * Always succeeds, never calling onNoAD, unlike GDT's SDK, whose load can find no ad.
     */
    public void loadAD() {
        Ads.post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void show(Activity activity) {
        listener.onADOpened();
        listener.onADExposure();
        Ads.closeLater(() -> listener.onADClosed());
    }

    public void close() {
    }

    public void destroy() {
    }
}
