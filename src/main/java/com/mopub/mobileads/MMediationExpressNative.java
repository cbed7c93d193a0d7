/*
 * Loads one native ad through TTMediationAdSdk for the placement_id in serverExtras and hands a
 * rendered express view back to the CustomEventNativeListener. loadNativeAd validates the extras
 * and builds an MMediationNativeAd. That ad loads at once when the mediation config is ready, or
 * else registers a config callback that loads later. loadListAd reads and resets the width shared
 * through JDNativeManager, builds an AdSlot for a single ad and requests it. With isTemplate set,
 * the first ad gets dislike and express listeners and is rendered, and the listener hears of
 * success only from onRenderSuccess. Show, click, render and dislike callbacks also record the
 * ad's network, placement and eCPM in JDThirdAdDetail.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.lansania.nativeads.BaseNativeAd;
import com.lansania.nativeads.CustomEventNative;
import com.lansania.nativeads.JDNativeManager;
import com.lansania.nativeads.NativeErrorCode;
import com.jlog.JDThirdAdDetail;

import java.util.List;
import java.util.Map;

import util.UIUtils;
import util.VideoOptionUtil;

/**
 * Each call builds a separate MMediationNativeAd, so no load state is kept on this object between
 * requests.
 */
public class MMediationExpressNative extends CustomEventNative {

    @Override
    protected void loadNativeAd(@NonNull Context context, @NonNull CustomEventNativeListener customEventNativeListener, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        // An empty extras map is a configuration failure, the same as a missing or empty
        // placement_id.
        if (serverExtras.size() == 0) {
            Log.e("LManager", "MMediationNative--loadBanner--Error-1--null serverExtras");
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        if (serverExtras.containsKey("placement_id")) {
            String placement_id = serverExtras.get("placement_id");
            if (placement_id == null || placement_id.length() == 0) {
                Log.e("LManager", "MMediationNative--loadBanner--Error-0 placement_id is null");
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }
            // Boolean.parseBoolean gives false for a missing key or any text other than "true" in
            // any letter case, so template rendering is off unless the extras turn it on.
            boolean isTemplate = Boolean.parseBoolean(serverExtras.get("isTemplate"));
            MMediationNativeAd mMediationNativeAd = new MMediationNativeAd(context, placement_id, customEventNativeListener, isTemplate);
            Log.d("LManager", "MMediationNative--serverExtras" + serverExtras);
            // Loading may wait for the mediation config, so the listener can be called well after
            // this method returns.
            mMediationNativeAd.loadListAdWithCallback();
        } else {
            Log.e("LManager", "MMediationNative--loadBanner--Error-2--serverExtras not contain placement_id");
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }
    }

    static class MMediationNativeAd extends BaseNativeAd {
        /**
         * Replaced with a new instance on every loadListAd call.
         */
        private TTUnifiedNativeAd mTTAdNative;
        private Context mContext;
        private String placementId;
        private CustomEventNativeListener mCustomEventNativeListener;
        private boolean isTemplate;

        /**
         * Only stores the request inputs; no SDK call happens until loadListAdWithCallback.
         */
        MMediationNativeAd(Context context, String placementId, CustomEventNativeListener customEventNativeListener, boolean isTemplate) {
            this.mContext = context;
            this.placementId = placementId;
            this.mCustomEventNativeListener = customEventNativeListener;
            this.isTemplate = isTemplate;
        }

        /**
         * Held in a field so destroy can unregister the same instance that loadListAdWithCallback
         * registered.
         */
        private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e("LManager", "MMediationNative 在config 回调中加载广告");
                // Runs the deferred load once the SDK reports that its config has loaded.
                loadListAd();
            }
        };

        private void loadListAdWithCallback() {
            // Without a loaded config the request waits, and nothing is loaded unless the callback
            // fires.
            if (TTMediationAdSdk.configLoadSuccess()) {
                loadListAd();
            } else {
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        }

        private void loadListAd() {
            int width;
            // A stored width of 1 or less means automatic width. For example, a stored 1 becomes 0
            // and the screen width is used, while a stored 320 is passed through as 320.
            if (JDNativeManager.getNativeWidth() <= 1) {
                width = 0;
            } else {
                width = JDNativeManager.getNativeWidth();
            }
            // The shared width is reset right after it is read, so it applies to this one request
            // and the next request uses the screen width unless the width is set again.
            JDNativeManager.setNativeWidth(0);

            AdSlot adSlot;
            mTTAdNative = new TTUnifiedNativeAd(mContext, placementId);

            //SDK供新模板广告配置的视频播放器参数
            TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
            // The two slots differ only in image width; both use height 0, style type 1 and a
            // count of one ad.
            if (width == 0) {
                Log.i("MMediation", "MMediationNative--autoWidth");
                adSlot = new AdSlot.Builder()
                        .setTTVideoOption(ttVideoOption)
                        .setAdStyleType(1)
                        .setImageAdSize(UIUtils.getScreenWidth(mContext), 0)
                        .setAdCount(1)
                        .build();
            } else {
                Log.i("MMediation", "MMediationNative--customWidth");
                adSlot = new AdSlot.Builder()
                        .setTTVideoOption(ttVideoOption)
                        .setAdStyleType(1)
                        .setImageAdSize(width, 0)
                        .setAdCount(1)
                        .build();
            }

            mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
                @Override
                public void onAdLoadedFial(AdError adError) {
                    Log.e("LManager", "MMediationNative load feed ad error : " + adError.code + ", " + adError.message);
                    // Every SDK load error maps to NETWORK_NO_FILL; the SDK's own code and message
                    // only reach the log.
                    mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                }

                @Override
                public void onAdLoaded(List<TTNativeAd> ttNativeAds) {
                    Log.d("LManager", "MMediationNative--onAdLoaded");
                    // A null or empty result is reported as SERVER_ERROR_RESPONSE_CODE, apart from
                    // the no-fill case.
                    if (ttNativeAds == null || ttNativeAds.isEmpty()) {
                        Log.e("LManager", "MMediationNative on FeedAdLoaded: ad is null!");
                        mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE);
                        return;
                    }
                    // Only the first ad is used, whatever the list size.
                    if (isTemplate) {
                        getExpressAdView(ttNativeAds.get(0));
                    }else{
                        // For non-template ads the mediation details are recorded, the request is
                        // reported as an UNSPECIFIED failure and no view is built.
                        JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(ttNativeAds.get(0).getAdNetworkPlatformId()), MMediationAdapterConfiguration.getMMAdPlacementId(ttNativeAds.get(0).getAdNetworkRitId()), MMediationAdapterConfiguration.getMMEcpm(ttNativeAds.get(0).getPreEcpm()));
                        Log.e("LManager", "native-onAdLoaded-adNetworkPlatformId: " + ttNativeAds.get(0).getAdNetworkPlatformId() + "   adNetworkRitId：" + ttNativeAds.get(0).getAdNetworkRitId() + "   preEcpm: " + ttNativeAds.get(0).getPreEcpm());
                        mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                        return;
                    }
                }
            });
        }

        /**
         * Attaches the dislike and express listeners before render, since render results arrive
         * only through the express listener and onNativeAdLoaded is reached only from
         * onRenderSuccess.
         */
        private void getExpressAdView(@NonNull TTNativeAd ad) {
            try {
                if (ad.hasDislike()) {
                    // The context must be an Activity when the ad offers dislike. Otherwise the
                    // cast throws and the catch below reports the load as failed before the
                    // listener is set or render is called.
                    ad.setDislikeCallback((Activity) mContext, new TTDislikeCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            Log.e("LManager", "MMediationNative---onSelected");
                            JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(ad.getAdNetworkPlatformId()), MMediationAdapterConfiguration.getMMAdPlacementId(ad.getAdNetworkRitId()), MMediationAdapterConfiguration.getMMEcpm(ad.getPreEcpm()));
                            Log.e("LManager", "native-onSelected-adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                            // Picking a dislike reason records the ad's details and then closes
                            // the ad through the base class.
                            notifyAdClosed();
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling or refusing the dislike dialog only logs; the ad stays
                            // shown.
                            Log.e("LManager", "MMediationNative---onCancel");
                        }

                        @Override
                        public void onRefuse() {
                            Log.e("LManager", "MMediationNative---onRefuse");
                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }

                ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                    @Override
                    public void onAdShow() {
                        JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(ad.getAdNetworkPlatformId()), MMediationAdapterConfiguration.getMMAdPlacementId(ad.getAdNetworkRitId()), MMediationAdapterConfiguration.getMMEcpm(ad.getPreEcpm()));
                        notifyAdImpressed();
                        Log.e("LManager", "native-onAdShow-adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                    }

                    @Override
                    public void onAdClick() {
                        JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(ad.getAdNetworkPlatformId()), MMediationAdapterConfiguration.getMMAdPlacementId(ad.getAdNetworkRitId()), MMediationAdapterConfiguration.getMMEcpm(ad.getPreEcpm()));
                        notifyAdClicked();
                        Log.e("LManager", "native-onAdClick-adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("LManager", "MMediationNative---onRenderFail:" + msg);
                        JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(ad.getAdNetworkPlatformId()), MMediationAdapterConfiguration.getMMAdPlacementId(ad.getAdNetworkRitId()), MMediationAdapterConfiguration.getMMEcpm(ad.getPreEcpm()));
                        Log.e("LManager", "native-onRenderFail-adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                        // A render failure after a successful load still fails the whole request,
                        // with SERVER_ERROR_RESPONSE_CODE.
                        mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE);

                    }

                    @Override
                    public void onRenderSuccess(float width, float height) {
                        View expressView = ad.getExpressView();
                        JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(ad.getAdNetworkPlatformId()), MMediationAdapterConfiguration.getMMAdPlacementId(ad.getAdNetworkRitId()), MMediationAdapterConfiguration.getMMEcpm(ad.getPreEcpm()));
                        Log.e("LManager", "native-onRenderSuccess-adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                        // The express view is set before onNativeAdLoaded, so the ad handed to the
                        // listener already carries its view.
                        setNativeAdView(expressView);
                        mCustomEventNativeListener.onNativeAdLoaded(MMediationNativeAd.this);
                    }
                });

                // Render results come back only through the listener attached above, which is why
                // that listener has to be set before this call.
                ad.render();
            } catch (Exception e) {
                e.printStackTrace();
                // Catches a throw from any step in this method, not only from the Activity cast.
                mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void prepare(@NonNull View view) {
        }

        @Override
        public void clear(@NonNull View view) {
        }

        @Override
        public void destroy() {
            // Unregistering keeps a config callback that has not fired yet from starting a load
            // for an ad that has been destroyed.
            TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
    }
}
