/*
 * Loads and shows an interstitial through the openadsdk SDK, as a CustomEventInterstitial. The
 * server's isTemplate flag chooses between a template (express) interaction ad and a plain
 * interaction ad. loadInterstitial checks the context and codeid, builds one AdSlot and stores the
 * ad that comes back; showInterstitial then shows that ad on the show activity or, failing that,
 * the load activity. The listener, handler, activity and mode are fields set by loadInterstitial,
 * so it must run before showInterstitial. Dismiss, click, shown and most failure reports are
 * posted to the main thread through sHandler; load success and the codeid checks call the listener
 * directly.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.CustomEventInterstitial;
import com.lansania.mobileads.LansaNiaErrorCode;

import java.util.List;
import java.util.Map;

public class ChuanshanjiaPicInterstitial extends CustomEventInterstitial
{
    /**
     * Set at the start of every load and read later by showInterstitial and by both ad listeners,
     * so events reach the listener of the most recent load.
     */
    private CustomEventInterstitialListener instanceCustomEventInterstitialListener;
    /**
     * Static, so all instances share the one handler, and a later load replaces it for all of
     * them.
     */
    private static Handler sHandler;
    /**
     * Assigned only when the load context is an Activity; showInterstitial uses it when
     * getShowActivity gives nothing.
     */
    private Activity context;
    private String codeID;
    /**
     * Decides which of the two ad fields showInterstitial uses, so it must match the branch the
     * load took.
     */
    private boolean isTemplate;


    private TTNativeExpressAd mTTInteractionAd;
    private TTInteractionAd interactionAd;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras)
    {
        instanceCustomEventInterstitialListener=customEventInterstitialListener;

        // Static and recreated on every load. sendLansaNiaInterstitialFailed and the ad listeners
        // post through it, so it must be set before any failure can be reported below.
        sHandler = new Handler(Looper.getMainLooper());


        // A non-Activity context fails the load before the SDK is touched.
        if(!(context instanceof Activity)){
            sendLansaNiaInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR,customEventInterstitialListener);
            return;
        }
        this.context = (Activity) context;
        // The ad loader is created before serverExtras is checked, so it is built even on the
        // early-return paths below.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        codeID="";
        // serverExtras must be non-null, non-empty and contain a non-empty "codeid". A missing map,
        // key or value reports INTERNAL_ERROR straight to the listener, without posting.
        if (serverExtras!=null && serverExtras.size()!=0){
            if(serverExtras.containsKey("codeid")){
                codeID=serverExtras.get("codeid");
                if(codeID==null||codeID.length()==0){
                    Log.e("LManager","ChuanShanjia--loadInterstitial--Error-0 codeid is null");
                    customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
                    return;
                }
            }else{
                Log.e("LManager","ChuanShanjia--loadInterstitial--Error-2--serverExtras not contain codeid");
                customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
                return;
            }
        }else{
            Log.e("LManager","ChuanShanjia--loadInterstitial--Error-1--null serverExtras");
            customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }
        // Boolean.parseBoolean is true only for "true" in any case; a missing key (null) or any
        // other value selects the plain interaction ad.
        isTemplate=Boolean.parseBoolean(serverExtras.get("isTemplate"));
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(600, 0)
                .setImageAcceptedSize(600, 600)
                .setOrientation(1)
                .build();

        if(isTemplate){
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    //返回错误则不回调加载成功 而是回调load fail
                    Log.e("LManager","Chuanshanjia---loadInterstitial--codeID:"+codeID+"-onError---message:"+message);
                    sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NETWORK_NO_FILL,customEventInterstitialListener);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.size() == 0) {
                        Log.e("LManager","Chuanshanjia---loadInterstitial---onError---message:ads is nulls");
                        sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NETWORK_NO_FILL,customEventInterstitialListener);
                        return;
                    }
                    // Only the first ad of the list is used. Its listener is bound before
                    // render(), so onRenderSuccess or onRenderFail can reach the load listener.
                    mTTInteractionAd = ads.get(0);
                    bindAdListener(mTTInteractionAd,(Activity)context);
                    // For template ads, loaded is reported from onRenderSuccess once rendering
                    // ends, not here.
                    mTTInteractionAd.render();
                }
            });
        }else{
            ttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("LManager","Chuanshanjia---loadInterstitial--codeID:"+codeID+"-onError---message:"+message);
                    sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NETWORK_NO_FILL,customEventInterstitialListener);
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ad) {
                    // The interaction listener is bound before the ad is stored and loaded is
                    // reported, so no dismiss or click callback is lost.
                    bindAdListener(ad);
                    interactionAd = ad;
                    customEventInterstitialListener.onInterstitialLoaded();
                }
            });
        }
    }

    @Override
    protected void showInterstitial() {
        try {

            // Fails when neither ad has been loaded.
            if(mTTInteractionAd!=null || interactionAd!=null){
                Activity activity=context;
                try{
                    // getMethod throws NoSuchMethodException rather than returning null when no
                    // public getShowActivity exists, inherited ones included; the catch below then
                    // keeps the load activity.
                    if(ChuanshanjiaPicInterstitial.class.getMethod("getShowActivity")!=null){
                        Activity act=getShowActivity();
                        if (act!=null){
                            activity=act;
                            Log.e("LManager","chuanshanjia ins show replace" +act.getLocalClassName());
                        }else{
                            Log.e("LManager","chuanshanjia ins show  mRealTrigerActivity is null");
                        }
                    }
                }catch (Exception e){
                    Log.e("LManager","chuanshanjia ins show  mRealTrigerActivity ---error");
                }

                Log.i("LManager","chuanshanjia ins show-1:"+codeID);
                // An exception from either show call, including a null ad for the chosen mode,
                // falls to the outer catch and is reported as NO_FILL.
                if(isTemplate){
                    mTTInteractionAd.showInteractionExpressAd(activity);
                }else{
                    interactionAd.showInteractionAd(activity);
                }

                Log.i("LManager","chuanshanjia ins show-2:"+codeID);
                // Shown is reported once the SDK show call returns, not from the SDK's onAdShow,
                // which is left empty in both listeners.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (instanceCustomEventInterstitialListener != null) {
                            instanceCustomEventInterstitialListener.onInterstitialShown();
                        }
                    }
                });
            }else{
                sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NO_FILL,instanceCustomEventInterstitialListener);
            }

        }catch (Exception e){
            Log.i("LManager","chuanshanjia ins show-error");
            e.printStackTrace();
            sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NO_FILL,instanceCustomEventInterstitialListener);
        }
    }

    @Override
    protected void onInvalidate() {
        Log.e("LManager","loadInterstitial---onInvalidate");
        // Only the express ad is destroyed and cleared here; the configuration's topActivityRef is
        // also cleared.
        if(mTTInteractionAd!=null){
            mTTInteractionAd.destroy();
        }
        mTTInteractionAd=null;
        ChuanshanjiaAdapterConfiguration.topActivityRef=null;
    }

    /**
     * Posts to sHandler, so it needs a load to have set the handler first. It logs LOAD_FAILED
     * with the code's int value even when showInterstitial is the caller. A null listener skips
     * only the callback, not the log.
     */
    private void sendLansaNiaInterstitialFailed(LansaNiaErrorCode errorCode, CustomEventInterstitialListener mMoPubListener) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.LOAD_FAILED, Integer.valueOf(errorCode.getIntCode()), errorCode);
                if (mMoPubListener != null) {
                    mMoPubListener.onInterstitialFailed(errorCode);
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad,final Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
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
            public void onAdClicked(View view, int type) {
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
            public void onAdShow(View view, int type) {

            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("LManager","render fail:"+msg+"--code:"+code);
                // A render failure ends a template load as NETWORK_NO_FILL, because loaded is only
                // ever sent on render success.
                sendLansaNiaInterstitialFailed(LansaNiaErrorCode.NETWORK_NO_FILL,instanceCustomEventInterstitialListener);
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Called on the SDK's callback thread without going through sHandler or checking
                // for a null listener.
                instanceCustomEventInterstitialListener.onInterstitialLoaded();
            }
        });
    }

    private void bindAdListener(TTInteractionAd ad) {
        ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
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
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (instanceCustomEventInterstitialListener != null) {
                            instanceCustomEventInterstitialListener.onInterstitialClicked();
                        }
                    }
                });
            }
        });
    }
}
