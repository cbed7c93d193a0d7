/*
 * Adapts a mediation SDK interstitial to the CustomEventInterstitial contract. loadInterstitial
 * checks for an Activity and a placement_id in serverExtras. It then loads at once if the SDK
 * config is ready, or registers a config callback that loads later. The load callbacks set
 * isLoadSuccess and report loaded or no-fill; showInterstitial checks readiness, attaches the
 * interaction listener and shows the ad, and show, click and dismiss reach the listener through
 * the shared main-looper handler. Most callbacks also record the serving network, placement and
 * eCPM through JDThirdAdDetail.setMmediation, and onInvalidate unregisters the config callback and
 * destroys the ad.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.CustomEventInterstitial;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.jlog.JDThirdAdDetail;

import java.lang.reflect.Method;
import java.util.Map;

public class MMediationInterstitial extends CustomEventInterstitial {
    /**
     * Kept so the asynchronous SDK callbacks, which do not receive the listener, can still reach
     * it; it stays null until the first load call.
     */
    private CustomEventInterstitialListener instanceCustomEventInterstitialListener;
    /**
     * Replaced by every loadInteractionAd call and null before that, which is why each callback
     * checks it before reading network details.
     */
    private TTInterstitialAd mInterstitialAd;
    private static Handler sHandler;
    /**
     * Set only when the load context is an Activity; it builds the ad and is the default show
     * target when getShowActivity gives nothing.
     */
    private Activity context;
    /**
     * Placement from serverExtras, used both to create the ad and as the AdSlot user ID.
     */
    private String codeID;
    /**
     * Written only by the two load callbacks, true on load and false on failure, and read by
     * showInterstitial.
     */
    private boolean isLoadSuccess;


    @Override
    protected void loadInterstitial(
            Context context,
            CustomEventInterstitialListener customEventInterstitialListener,
            Map<String, Object> localExtras,
            Map<String, String> serverExtras)
    {
        Log.e("LManager", "mmediation--loadinterstital");
        // save listener in local object
        this.instanceCustomEventInterstitialListener = customEventInterstitialListener;
        // This must run before any failure path, because sendLansaNiaInterstitialFailed posts
        // through sHandler. The handler is static and shared by every instance, and each load
        // replaces it with a new main-looper handler.
        sHandler = new Handler(Looper.getMainLooper());

        // A non-Activity context fails through the handler and stores nothing, so context and
        // codeID keep any earlier values.
        if (!(context instanceof Activity)) {
            sendLansaNiaInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, customEventInterstitialListener);
        } else {
            this.context = (Activity) context;
            // Cleared before validation so an earlier placement is not reused if this request
            // fails.
            codeID = "";
            if (serverExtras == null || serverExtras.size() == 0) {
                Log.e("LManager", "MMediation--loadInterstitial--Error-1--null serverExtras");
                // This failure and the missing-key one below are reported at once on the calling
                // thread. Other failures are posted to the main looper and arrive later.
                customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
                return;
            } else {
                if (serverExtras.containsKey("placement_id")) {
                    // A present key with a null or empty value fails through the posted path,
                    // unlike a missing key, which fails at once.
                    codeID = serverExtras.get("placement_id");

                    if (codeID == null || codeID.length() == 0) {
                        Log.e("LManager", "MMediation--loadInterstitial--Error-0 codeid is null");
                        sendLansaNiaInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, customEventInterstitialListener);
                        return;
                    }
                } else {
                    Log.e("LManager", "MMediation--loadInterstitial--Error-2--serverExtras not contain codeid");
                    customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
                    return;
                }
            }

        /*
        加载前判断是否 config配置存在
         */
            if (TTMediationAdSdk.configLoadSuccess()) {
                Log.e("LManager", "load ad 当前config配置存在，直接加载广告");
                loadInteractionAd();
            } else {
                Log.e("LManager", "load ad 当前config配置不存在，正在请求config配置....");
                TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }

        }
    }

    //*** 插屏广告 ***//
    private void loadInteractionAd() {
        // Bound to the stored Activity and placement, so loadInterstitial must have stored both
        // before this runs.
        mInterstitialAd = new TTInterstitialAd(context, codeID);

        AdSlot adSlot = new AdSlot.Builder()
                .setOrientation(1)
                .setUserID(codeID)
                .setSupportDeepLink(true)
                .setImageAdSize(600, 600)
                .build();


        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {

            @Override
            public void onInterstitialLoadFail(AdError error) {
                // Any AdError is reported as NETWORK_NO_FILL; the SDK code and message only go to
                // the log.
                isLoadSuccess = false;
                Log.e("LManager", "MMediation---loadInterstitial--codeID:" + error.code+ "-onError---message:" + error.message);
                if (mInterstitialAd != null){
                    // Network details are recorded even on failure, each raw SDK value passed
                    // through its MMediationAdapterConfiguration converter.
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mInterstitialAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mInterstitialAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mInterstitialAd.getPreEcpm())
                            );

                    Log.e("LManager", "onInterstitialLoadFail--adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId()+ "   adNetworkRitId："
                            + mInterstitialAd.getAdNetworkRitId()
                            +"   preEcpm: " +  mInterstitialAd.getPreEcpm());
                    }

                sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NETWORK_NO_FILL, instanceCustomEventInterstitialListener);
            }

            @Override
            public void onInterstitialLoad() {
                // The flag is set before the listener hears of the load, so a show started from
                // onInterstitialLoaded sees it as true.
                isLoadSuccess = true;
                Log.e("LManager", "load interaction ad success ! ");
                if (mInterstitialAd != null){
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mInterstitialAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mInterstitialAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm( mInterstitialAd.getPreEcpm())
                            );

                    Log.e("LManager", "onInterstitialLoad--adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId()+ "   adNetworkRitId："
                            + mInterstitialAd.getAdNetworkRitId()
                            +"   preEcpm: " +  mInterstitialAd.getPreEcpm());
                    }
                // Success is reported directly on the SDK's callback thread, not posted through
                // sHandler as failures are.
                instanceCustomEventInterstitialListener.onInterstitialLoaded();
            }
        });
    }

    @Override
    protected void showInterstitial() {
        //展示广告
        Activity activity = context;
        try {
            // getMethod throws when no public getShowActivity exists on this class or its
            // supertypes; the catch then leaves the stored Activity as the target.
            final Method method = MMediationInterstitial.class.getMethod("getShowActivity");
            if (method != null) {
                // A null result from getShowActivity also keeps the Activity saved at load time.
                Activity replaceActivity = getShowActivity();
                if (replaceActivity != null){
                    activity = replaceActivity;
                    Log.e("LManager", "MMediation ins show replace"+replaceActivity.getLocalClassName());
                }else {
                    Log.e("LManager", "MMediation ins show  mRealTrigerActivity is null");
                }
            }
        } catch (Exception e) {
            Log.e("LManager", "MMediation ins show  mRealTrigerActivity ---error");
        }
        try {
            Log.i("LManager", "MMediation full video show-1:" + codeID);

            if (mInterstitialAd != null) {
                Log.e("LManager", "isLoadSuccess=" + isLoadSuccess + ",mInterstitialAd.isload=" + mInterstitialAd.isReady());
            }
            // Both the flag from the load callbacks and isReady() must hold. If they do not,
            // showing is skipped and the listener hears an INTERNAL_ERROR failure.
            if (isLoadSuccess && mInterstitialAd != null && mInterstitialAd.isReady()) {
                // The listener is attached just before showing, so click and close events during
                // this show reach interstitialListener.
                mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
                mInterstitialAd.showAd(activity);

                Log.e("LManager", "adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                        + mInterstitialAd.getAdNetworkRitId()
                        + "   preEcpm: " + mInterstitialAd.getPreEcpm());
                Log.i("LManager", "MMediation full video show-2:" + codeID);

                // Details are recorded again at show time, after the SDK may have picked the
                // serving network.
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mInterstitialAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mInterstitialAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm(mInterstitialAd.getPreEcpm())
                );

                Log.e("LManager", "showInterstitial--adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                        + mInterstitialAd.getAdNetworkRitId()
                        + "   preEcpm: " + mInterstitialAd.getPreEcpm());

                // The shown event is posted after showAd returns rather than tied to the SDK's
                // onInterstitialShow, which only logs.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (instanceCustomEventInterstitialListener != null) {
                            instanceCustomEventInterstitialListener.onInterstitialShown();
                        }
                    }
                });
            } else {
                // A show with no successful load, or with isReady false, reports INTERNAL_ERROR
                // through the same path as load failures.
                sendLansaNiaInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, instanceCustomEventInterstitialListener);
            }
        } catch (Exception e) {
            Log.i("LManager", "MMediation full video show-error");
            e.printStackTrace();
            // Any exception from the show sequence, including from the SDK calls, ends as
            // INTERNAL_ERROR, so the listener still hears a result.
            sendLansaNiaInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, instanceCustomEventInterstitialListener);
        }
    }

    @Override
    protected void onInvalidate() {
        Log.e("LManager", "loadInterstitial---onInvalidate");
        // Unregistering stops a config that arrives later from starting a load for this instance.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        // The ad is destroyed, but the field keeps its reference, so the null checks in the
        // callbacks still pass afterwards.
        if(mInterstitialAd != null){
            mInterstitialAd.destroy();

        }
    }

    /**
     * Needs sHandler to be assigned, which loadInterstitial does before any other step; the
     * failure is logged as LOAD_FAILED even when it comes from showInterstitial.
     */
    private void sendLansaNiaInterstitialFailed(final LansaNiaErrorCode errorCode, final CustomEventInterstitialListener mMoPubListener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.LOAD_FAILED, errorCode.getIntCode(), errorCode);
                // With a null listener the failure is only logged.
                if (mMoPubListener != null) {
                    mMoPubListener.onInterstitialFailed(errorCode);
                }
            }
        });
    }

    /*
    在config回调中加载广告
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        // Runs when the SDK finishes loading config, starting the same load path that the direct
        // branch takes.
        @Override
        public void configLoad() {
            Log.e("LManager", "load ad 在config 回调中加载广告");
            loadInteractionAd();
        }
    };

    //*****************************Interstitial Listener*****************************//
    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        // The shown event is already sent from showInterstitial, so this only logs.
        @Override
        public void onInterstitialShow() {
            Log.d("LManager", "onInterstitialShow");
        }

        @Override
        public void onInterstitialAdClick() {
            Log.d("LManager", "onInterstitialAdClick");

            // Details are recorded before the click is forwarded, so the recorded network matches
            // the ad that was clicked.
            if (mInterstitialAd != null){
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mInterstitialAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mInterstitialAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm( mInterstitialAd.getPreEcpm())
                        );

                Log.e("LManager", "onInterstitialAdClick--adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId()+ "   adNetworkRitId："
                        + mInterstitialAd.getAdNetworkRitId()
                        +"   preEcpm: " +  mInterstitialAd.getPreEcpm());
            }

            // Click reports are posted to the main looper like the other interaction events, with
            // a null check on the listener.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (instanceCustomEventInterstitialListener != null) {
                        instanceCustomEventInterstitialListener.onInterstitialClicked();
                    }
                }
            });
        }

        @Override
        public void onInterstitialClosed() {
            Log.d("LManager", "onInterstitialClosed");
            // On close the details are recorded once more before the dismissal is posted.
            if (mInterstitialAd != null){
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mInterstitialAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mInterstitialAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm( mInterstitialAd.getPreEcpm())
                );

                Log.e("LManager", "onInterstitialClosed--adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId()+ "   adNetworkRitId："
                        + mInterstitialAd.getAdNetworkRitId()
                        +"   preEcpm: " +  mInterstitialAd.getPreEcpm());
            }
            // Dismissal is posted to the main looper and skipped when no listener was saved.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (instanceCustomEventInterstitialListener != null) {
                        instanceCustomEventInterstitialListener.onInterstitialDismissed();
                    }
                }
            });
        }

        @Override
        public void onAdOpened() {
            // Only logged, with nothing sent to the listener.
            Log.d("LManager", "onAdOpened");
        }


        @Override
        public void onAdLeftApplication() {
            // Only logged; leaving the app is not sent to the listener.
            Log.d("LManager", "onAdLeftApplication");
        }

    };

}
