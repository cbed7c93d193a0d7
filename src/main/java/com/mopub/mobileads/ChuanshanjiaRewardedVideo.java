/*
 * Loads and plays an openadsdk reward video as a CustomEventRewardedVideo, reporting each event to
 * LansaNiaRewardedVideoManager. checkAndInitializeSdk starts the SDK once through the static state
 * of ChuanshanjiaAdapterConfiguration. loadWithSdkInitialized then checks codeid, stores it as
 * instanceId and requests one ad. Availability comes from the hasVideo flag, which is set when the
 * video is cached and cleared by later events. showVideo plays the stored ad, so it needs a
 * finished load.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lansania.common.LansaNiaReward;
import com.lansania.common.LifecycleListener;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.CustomEventRewardedVideo;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.lansania.mobileads.LansaNiaRewardedVideoManager;

import java.util.Map;

/**
 * Rewarded-video adapter. Every manager callback is keyed by instanceId, which holds the last
 * accepted code id.
 */
public class ChuanshanjiaRewardedVideo extends CustomEventRewardedVideo {
    private static final String ADAPTER_NAME = ChuanshanjiaRewardedVideo.class.getSimpleName();
    /**
     * Set true only by onRewardVideoCached. It is cleared by onError and by every interaction
     * callback except onSkippedVideo.
     */
    private boolean hasVideo=false;
    private Activity mActivity=null;
    private String codeID;
    private TTRewardVideoAd mTTRewardVideoAd=null;
    /**
     * Stays "" until a load accepts a codeid. Failures from an earlier check are reported under
     * the previous value.
     */
    private String instanceId="";
    @Override
    protected boolean hasVideoAvailable() {
        return hasVideo;
    }

    @Override
    protected void showVideo() {
        try{
            Activity activity=mActivity;
            try{
                // The method is looked up on ChuanshanjiaPicInterstitial, not on this class.
                // getMethod throws rather than returning null when it is absent, and the catch
                // keeps mActivity.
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
                Log.e("LManager","chuanshanjia video show  mRealTrigerActivity ---error");
            }

            // If no ad has loaded, mTTRewardVideoAd is null; the exception is caught below and
            // reported as a playback error.
            mTTRewardVideoAd.showRewardVideoAd(activity);

        }catch (Exception e){
            Log.e("LManager","ChuanshanjiaRewardedVideo--showVideo--Error");
            e.printStackTrace();
            LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(ChuanshanjiaRewardedVideo.class,instanceId,LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR);
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        try {
            // The flag is static, so once any adapter has started the SDK, later calls return true
            // without starting it again.
            if(ChuanshanjiaAdapterConfiguration.networkInitializationSucceeded){
                return true;
            }
            ChuanshanjiaAdapterConfiguration.initChuanshanjiaSDK(launcherActivity,ChuanshanjiaAdapterConfiguration.AppID,ChuanshanjiaAdapterConfiguration.AppName);
            return ChuanshanjiaAdapterConfiguration.networkInitializationSucceeded;
        }catch (Exception exception){
            LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE,exception);
            // The failure is reported under an empty id, because no codeid has been read at this
            // stage.
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(ChuanshanjiaRewardedVideo.class, "", LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return false;
        }

    }
    @Override
    protected void loadWithSdkInitialized(@NonNull final Activity activity, @NonNull Map<String, Object> localExtras, @NonNull final Map<String, String> serverExtras) throws Exception {
        codeID ="";
        // Same codeid rules as the interstitial: a missing map, key or value reports INTERNAL_ERROR
        // under the previous instanceId.
        if(serverExtras!=null && serverExtras.size()!=0){
            if(serverExtras.containsKey("codeid")){
                codeID=serverExtras.get("codeid");
                if(codeID==null||codeID.length()==0){
                    Log.e("LManager","ChuanShanjia--loadWithSdkInitialized--Error-0 codeid is null");
                    LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(ChuanshanjiaRewardedVideo.class, instanceId, LansaNiaErrorCode.INTERNAL_ERROR);
                    return;
                }
            }else{
                Log.e("LManager","ChuanShanjia--loadWithSdkInitialized--Error-2--serverExtras not contain codeid");
                LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(ChuanshanjiaRewardedVideo.class, instanceId, LansaNiaErrorCode.INTERNAL_ERROR);
                return;
            }
        }else{
            Log.e("LManager","ChuanShanjia--loadWithSdkInitialized--Error-1--null serverExtras");
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(ChuanshanjiaRewardedVideo.class, instanceId, LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }
        // Both are set only after codeid passes the checks. For example, codeid "abc" makes every
        // later callback and getAdNetworkId use "abc".
        mActivity=activity;
        instanceId=codeID;

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeID).setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setOrientation(1).build();

        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                hasVideo=false;
                Log.e("LManager","Chuanshanjia---loadVideo---ERROR:"+message);
                LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(ChuanshanjiaRewardedVideo.class, instanceId, LansaNiaErrorCode.NETWORK_NO_FILL);
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The listener is attached when the ad object arrives, but success is reported
                // only once the video is cached.
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener(){
                    @Override
                    public void onAdShow() {
                        hasVideo=false;
                        LansaNiaRewardedVideoManager.onRewardedVideoStarted(ChuanshanjiaRewardedVideo.class,instanceId);
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        hasVideo=false;
                        LansaNiaRewardedVideoManager.onRewardedVideoClicked(ChuanshanjiaRewardedVideo.class,instanceId);
                    }
                    @Override
                    public void onAdClose() {
                        hasVideo=false;
                        LansaNiaRewardedVideoManager.onRewardedVideoClosed(ChuanshanjiaRewardedVideo.class,instanceId);
                    }
                    @Override
                    public void onVideoComplete() {
                        hasVideo=false;
                    }
                    @Override
                    public void onVideoError() {
                        hasVideo=false;
                        LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(ChuanshanjiaRewardedVideo.class,instanceId,LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR);
                    }
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        hasVideo=false;
                        // Only a verified reward is passed on, always as amount 1; rewardAmount
                        // and rewardName from the SDK are not read.
                        if(rewardVerify){
                            // The reward name is fixed, and the amount passed is always 1.
                            LansaNiaRewardedVideoManager.onRewardedVideoCompleted(ChuanshanjiaRewardedVideo.class,instanceId,LansaNiaReward.success("test",1));
                        }
                        // Runs after every reward callback, verified or not, and after a skip.
                        // guideRate is null when serverExtras lacks it, and the activity is the
                        // one passed to the load.
                        ChuanshanjiaAdapterConfiguration.showMissBlock(serverExtras.get("guideRate"),activity);
                    }
                    @Override
                    public void onSkippedVideo() {
                        ChuanshanjiaAdapterConfiguration.showMissBlock(serverExtras.get("guideRate"),activity);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // The only point where load success is reported and the video is marked available.
                hasVideo=true;
                LansaNiaRewardedVideoManager.onRewardedVideoLoadSuccess(ChuanshanjiaRewardedVideo.class,instanceId);
            }
        });

    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        // Empty until the first accepted load, then the last codeid.
        return instanceId;
    }

    @Override
    protected void onInvalidate() {
        // Only the shared activity reference is cleared; the loaded ad and hasVideo are left as
        // they are.
        ChuanshanjiaAdapterConfiguration.topActivityRef=null;
    }
}
