/*
 * Adapts a mediation splash SDK to CustomEventSplash. loadSplash checks the extras, builds a
 * TTSplashAd with a display listener, and starts a load whose success callback shows the ad in the
 * container that show stored. The host must call show before the load succeeds, because the
 * success callback reads mSplashContainer and displays nothing while it is null. Before forwarding
 * an event to the CustomEventSplashListener, the display, fail and timeout callbacks pass the
 * serving network, placement and eCPM to JDThirdAdDetail whenever the ad object exists.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.lansania.splashads.CustomEventSplash;
import com.jlog.JDThirdAdDetail;

import java.util.Map;

public class MMediationSplash extends CustomEventSplash {

    /**
     * Handed to loadAd as its final timeout argument; the timeout callback then reports
     * NETWORK_TIMEOUT instead of an SDK error.
     */
    private static final int AD_TIME_OUT = 2000;
    private TTSplashAd mTTSplashAd;
    /**
     * Only show assigns this field, and only the load-success callback reads it, so it must be set
     * before that callback runs for the ad to be displayed.
     */
    private FrameLayout mSplashContainer;
    private String TAG = "LManager";
    private boolean mHasLoaded;

    @Override
    protected void loadSplash(Context context, Map<String, String> localExtras, CustomEventSplashListener customEventSplashListener) {
        Log.d("LManager", "MMediationSplash--localExtras--" + localExtras);

        // Each check below only logs and returns, so an invalid request never reaches the listener
        // with either a success or a failure.
        if (localExtras.size() == 0) {
            Log.e("LManager", "MMediationSplash--loadSplash--Error-1--null localExtras");
            return;
        }
        if (!localExtras.containsKey("codeid")) {
            Log.e("LManager", "MMediationSplash--loadSplash--Error-2--localExtras not contain codeid");
            return;
        }
        String codeId = localExtras.get("codeid");
        if (codeId == null || codeId.length() == 0) {
            Log.e("LManager", "MMediationSplash--loadSplash--Error-0 codeid is null");
            return;
        }

        // This cast requires the caller's context to be an Activity; any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        String appid = localExtras.get("appid");
        String revealId = localExtras.get("revealid");
        // Both ids are required because they make up the PangleNetworkRequestInfo sent with the
        // load.
        if (appid == null || revealId == null) {
            Log.e("LManager", "MMediationSplash--error");

            return;
        }

        if (codeId == null) {
            return;
        }
        mTTSplashAd = new TTSplashAd(activity, codeId);
        // Click and show are forwarded unchanged. Skip and dismiss both become onSplashDismissed,
        // and each then calls destroy on the ad.
        mTTSplashAd.setTTAdSplashListener(new TTSplashAdListener() {

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (mTTSplashAd != null) {
                    // The platform id, network placement id and pre-eCPM are each converted by
                    // MMediationAdapterConfiguration before being handed to JDThirdAdDetail. The
                    // same block repeats in the callbacks that follow.
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "splash-onAdClicked-adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                }
                customEventSplashListener.onSplashClicked();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                if (mTTSplashAd != null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "Splash-onAdShow--adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());

                }
                customEventSplashListener.onSplashShow();
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                if (mTTSplashAd != null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "Splash-onAdSkip--adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());

                }
                // A skip ends the splash the same way a dismissal does, so the host receives the
                // same onSplashDismissed for both.
                customEventSplashListener.onSplashDismissed();
                mTTSplashAd.destroy();
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");
                if (mTTSplashAd != null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "Splash-onAdDismiss--adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                }
                customEventSplashListener.onSplashDismissed();
                mTTSplashAd.destroy();
            }

        });

        // The code id doubles as the slot's user id. The slot requests deep-link support and a
        // 1080x1920 image size.
        AdSlot.Builder builder = new AdSlot.Builder().setUserID(codeId);
        AdSlot adSlot = builder.setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();

        // The app id and reveal id travel with the load as network-specific request information,
        // separate from the AdSlot.
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(appid, revealId);
        Log.d("LManage", "appid:" + appid  + "codeid:" +codeId + "revealid:" +revealId);
        mTTSplashAd.loadAd(adSlot,pangleNetworkRequestInfo, new TTSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                mHasLoaded = true;
                Log.e(TAG, "MMediationSplash--load splash ad error : " + adError.code + ", " + adError.message);
                if (mTTSplashAd != null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "Splash-onSplashAdLoadFail--adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());

                }
                // The SDK's error code and message are passed to the host unchanged.
                customEventSplashListener.onSplashFailed(adError.code, adError.message);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // The ad is shown as soon as it loads. If show has not supplied a container yet,
                // nothing is displayed and onSplashLoaded is not sent for this load.
                if (mTTSplashAd != null && mSplashContainer != null) {
                    mTTSplashAd.showAd(mSplashContainer);

                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "Splash-onSplashAdLoadSuccess--adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                    // This is sent after showAd and receives the same container, so the host is
                    // notified only once the ad has been placed in it.
                    customEventSplashListener.onSplashLoaded(mSplashContainer);
                }
                if (mSplashContainer == null) {
                    Log.e("LManager", "MMediationSplash--传入的布局文件为空");
                }
                Log.e(TAG, "MMediationSplash--load splash ad success ");
            }

            @Override
            public void onAdLoadTimeout() {
                mHasLoaded = true;
                Log.i(TAG, "MMediationSplash--开屏广告加载超时.......");
                if (mTTSplashAd != null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mTTSplashAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mTTSplashAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mTTSplashAd.getPreEcpm()));
                    Log.e("LManager", "Splash-onAdLoadTimeout--adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId() + "   preEcpm: " + mTTSplashAd.getPreEcpm());
                }
                // A timeout is reported with the local NETWORK_TIMEOUT code and that constant's
                // name as the message.
                customEventSplashListener.onSplashFailed(LansaNiaErrorCode.NETWORK_TIMEOUT.getIntCode(), LansaNiaErrorCode.NETWORK_TIMEOUT.toString());
            }

        }, AD_TIME_OUT);
    }

    /**
     * This method only records the container; the actual display happens in the load-success
     * callback, so it must run before the load completes.
     */
    @Override
    protected void show(FrameLayout splashContainer) {
        mSplashContainer = splashContainer;
    }
}
