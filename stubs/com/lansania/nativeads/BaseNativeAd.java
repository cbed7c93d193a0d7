package com.lansania.nativeads;

import android.view.View;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * A loaded native ad: its view, and its impression, click and close events, which reach the
 * NativeAd that wraps it.
 */
public abstract class BaseNativeAd {
    private View nativeAdView;
    NativeAd nativeAd;

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    public void setNativeAdView(View view) {
        nativeAdView = view;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    private NativeAd.LansaNiaNativeEventListener listener() {
        return nativeAd == null ? null : nativeAd.eventListener;
    }

    protected final void notifyAdImpressed() {
        if (listener() != null) {
            listener().onImpression(nativeAdView);
        }
    }

    protected final void notifyAdClicked() {
        if (listener() != null) {
            listener().onClick(nativeAdView);
        }
    }

    protected final void notifyAdClosed() {
        if (listener() != null) {
            listener().onClose(nativeAdView);
        }
    }
}
