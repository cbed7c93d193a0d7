package com.lansania.nativeads;

import android.view.View;

import com.lansania.network.AdResponse;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public class NativeAd {
    public interface LansaNiaNativeEventListener {
        void onImpression(View view);

        void onClick(View view);

        void onClose(View view);
    }

    private final BaseNativeAd baseNativeAd;
    private final AdResponse adResponse;
    LansaNiaNativeEventListener eventListener;

    NativeAd(BaseNativeAd baseNativeAd, AdResponse adResponse) {
        this.baseNativeAd = baseNativeAd;
        this.adResponse = adResponse;
        baseNativeAd.nativeAd = this;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setLansaNiaNativeEventListener(LansaNiaNativeEventListener listener) {
        eventListener = listener;
    }
}
