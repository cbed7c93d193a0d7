package com.lansania.nativeads;

import android.content.Context;

import com.branelin.BranelinSDKNativeAdListener;
import com.branelin.BranelinSDKNativeCustomAdListener;
import com.lansania.network.AdResponse;

import java.util.HashMap;
import java.util.Map;

import standin.Ads;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * Loads a native ad for an ad unit: the ad server's table (AD_SERVER, which the host fills) names
 * the custom event class and its server extras; that adapter is created by name and asked to load.
 */
public class LansaNiaNative {
    public static final Map<String, AdResponse> AD_SERVER = new HashMap<>();
    public static BranelinSDKNativeAdListener nativeAdListener;
    public static BranelinSDKNativeCustomAdListener nativeCustomAdListener;

    public interface LansaNiaNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private final String adUnitId;
    private final LansaNiaNativeNetworkListener listener;
    private AdResponse adResponse;
    private String currentTryToShowGameEntry;

    public LansaNiaNative(Context context, String adUnitId, LansaNiaNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Asks the ad server, whose answer comes on the main thread: an unknown ad unit fails with
     * NETWORK_NO_FILL, a class that is no CustomEventNative with NATIVE_ADAPTER_CONFIGURATION_ERROR.
     */
    public void makeRequest() {
        Ads.post(this::load);
    }

    private void load() {
        final AdResponse response = AD_SERVER.get(adUnitId);
        if (response == null) {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            return;
        }
        adResponse = response;
        CustomEventNative customEvent;
        try {
            customEvent = (CustomEventNative) Class.forName(response.getCustomEventClassName()).newInstance();
        } catch (Exception e) {
            listener.onNativeFail(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        customEvent.loadNativeAd(context, new CustomEventNative.CustomEventNativeListener() {
            @Override
            public void onNativeAdLoaded(BaseNativeAd nativeAd) {
                listener.onNativeLoad(new NativeAd(nativeAd, response));
            }

            @Override
            public void onNativeAdFailed(NativeErrorCode errorCode) {
                listener.onNativeFail(errorCode);
            }
        }, new HashMap<String, Object>(), response.getServerExtras());
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public String getCurrentTryToShowGameEntry() {
        return currentTryToShowGameEntry;
    }

    public void setCurrentTryToShowGameEntry(String gameEntry) {
        currentTryToShowGameEntry = gameEntry;
    }
}
