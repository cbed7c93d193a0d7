package com.lansania.nativeads;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * A native adapter, which LansaNiaNative creates by class name and asks to load.
 */
public abstract class CustomEventNative {

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    protected abstract void loadNativeAd(Context context, CustomEventNativeListener listener,
                                         Map<String, Object> localExtras, Map<String, String> serverExtras);
}
