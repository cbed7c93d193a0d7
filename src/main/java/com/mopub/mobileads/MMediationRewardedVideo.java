/*
 * Adapts a TTRewardAd rewarded video to the CustomEventRewardedVideo contract, turning SDK
 * callbacks into LansaNiaRewardedVideoManager events keyed by this class and instanceId. The host
 * calls checkAndInitializeSdk first, then loadWithSdkInitialized, which validates placement_id,
 * stores the activity, id and server extras, and loads at once or after the SDK config arrives.
 * Load callbacks set the shared hasVideo flag that hasVideoAvailable and showVideo read, and show
 * and playback callbacks clear it again. Several callbacks also record the serving network,
 * placement and eCPM through JDThirdAdDetail. onInvalidate drops the config callback and destroys
 * the ad.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.lansania.common.LansaNiaReward;
import com.lansania.common.LifecycleListener;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.CustomEventRewardedVideo;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.lansania.mobileads.LansaNiaRewardedVideoManager;
import com.jlog.JDThirdAdDetail;

import java.util.Map;

/**
 * One instance serves one placement at a time: the fields set in loadWithSdkInitialized are read
 * later by the anonymous load and playback callbacks, which all act on the current mttRewardAd.
 */
public class MMediationRewardedVideo extends  CustomEventRewardedVideo {
    private static final String INS_LOG = "LManager";

    private static final String ADAPTER_NAME = MMediationRewardedVideo.class.getSimpleName();
    /**
     * Set true by either load callback and cleared by load failure, show, click, close,
     * completion, error and reward verification; showVideo needs it together with the SDK's
     * isReady().
     */
    private boolean hasVideo = false;
    private Activity mActivity = null;
    private String codeID;
    /**
     * Starts empty and only becomes the placement id after validation, so failure events sent
     * during a first load's checks carry the empty string.
     */
    private String instanceId = "";
    /**
     * Replaced with a new object on each loadAd call; callbacks read whichever instance is
     * current, and onInvalidate destroys only that one.
     */
    private TTRewardAd mttRewardAd;

    /**
     * 配置加载完成后加载激励视频广告
     * Load rewarded video ad once the config is loaded
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            // Runs once the SDK has fetched its config after loadAdWithCallback registered this
            // callback; it reuses the stored codeID with orientation 1, the same value
            // loadWithSdkInitialized passes.
            loadAd(codeID, 1);
        }
    };

    /**
     * 实例化激励视频广告对象
     * 加载激励视频广告
     * @param codeId
     * @param orientation
     */
    private void loadAd(String codeId, int orientation) {
        // mActivity is assigned in loadWithSdkInitialized before any path reaches this method, so
        // the ad is bound to the activity from that call.
        mttRewardAd = new TTRewardAd(mActivity, codeId );

        // Videos are requested muted, with the app volume set to 0.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0)
                .build();


        // The user id sent with the request is the placement id, because instanceId is set to
        // codeID just before loading starts.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币").setRewardAmount(1)   //奖励的名称和数量
                .setAdCount(1)//请求广告数量
                .setUserID(instanceId)//用户id
                .setImageAdSize(1080, 1920) //根据广告平台选择的尺寸，传相应尺寸的图片
                .setOrientation(orientation)//设置期望视频播放的方向
                .build();

        // Load success reaches the manager only from onRewardVideoCached, not from
        // onRewardVideoAdLoad, so the host is told an ad is ready once the SDK signals caching.
        mttRewardAd.loadRewardAd(adSlot,new TTRewardedAdLoadCallback(){ //TTRewardedAdLoadCallback专门用于激励视频的广告加载监听回调

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Clears readiness so hasVideoAvailable answers false after a failed load.
                hasVideo = false;

                Log.e(INS_LOG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);

                // Even on failure the ad object's network, placement and pre-eCPM are recorded,
                // each converted through an MMediationAdapterConfiguration helper.
                if (mttRewardAd!=null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId())
                            ,MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId())
                            ,MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()) );
                    Log.e(INS_LOG, "onRewardVideoLoadFail" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                            + "   preEcpm: " + mttRewardAd.getPreEcpm());
                }

                // Every load error, whatever its code and message, is reported to the manager as
                // NETWORK_NO_FILL.
                LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(MMediationRewardedVideo.class, instanceId, LansaNiaErrorCode.NETWORK_NO_FILL);

            }

            @Override
            public void onRewardVideoAdLoad() {
                // The flag turns true here, before caching, so hasVideoAvailable can already
                // answer true while the manager has not yet received a load success.
                hasVideo = true;
                Log.e(INS_LOG, "load RewardVideo ad success !");

            }

            @Override
            public void onRewardVideoCached() {

                hasVideo = true;
                Log.d(INS_LOG, "onRewardVideoCached....缓存成功");
                if (mttRewardAd!=null) {
                    JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId()),
                            MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId()),
                            MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()));
                    Log.e(INS_LOG, "onRewardVideoCached" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                            + "   preEcpm: " + mttRewardAd.getPreEcpm());
                }
                LansaNiaRewardedVideoManager.onRewardedVideoLoadSuccess(MMediationRewardedVideo.class, instanceId);
            }

        });

    }

    /**
     * 加载SDK然后加载广告
     * 为了确保config配置拉取成功
     *
     * @param codeId
     * @param orientation
     */
    private void loadAdWithCallback(String codeId, int orientation) {
        //判断sdk配置是否下载成功
        if (TTMediationAdSdk.configLoadSuccess()) {
            // The config is already available, so the request goes out now; otherwise the
            // registered callback defers loading until configLoad runs.
            loadAd(codeId, orientation);
        } else {
            //注册配置加载回调
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * 判断视频是否准备好
     */
    @Override
    protected boolean hasVideoAvailable() {
        // Reflects only the flag; showVideo additionally asks the SDK whether the ad isReady().
        return hasVideo;
    }

    /**
     * 展示视频
     */
    @Override
    protected void showVideo() {
        //展示广告，并传入广告展示的监听回调
        if (hasVideo && mttRewardAd != null && mttRewardAd.isReady()) {
            // If the ad is not ready, the else branch logs and reports a playback error.
            mttRewardAd.showRewardAd(mActivity , mTTRewardedAdListener);
            Log.e(INS_LOG, "adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                    + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                    + "   preEcpm: " + mttRewardAd.getPreEcpm());
        } else {
            // The readiness part of the message repeats the null check so isReady() is never
            // called on a missing ad object.
            Log.d(INS_LOG, "loadSuccess=" + hasVideo + ",mttRewardAd=" + mttRewardAd + ", mttRewardAd.isReady():"
                    + ((mttRewardAd != null && mttRewardAd.isReady())));
            // A show request without a ready ad is surfaced to the manager as a playback error
            // rather than being dropped.
            LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(MMediationRewardedVideo.class, instanceId, LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR);
        }

    }

    /**
     * Server extras of the last accepted load, set just before loading; onRewardVerify and
     * onSkippedVideo read its guideRate entry.
     */
    Map<String,String> serverExtras;
    /**
     * 激励视频播放监听
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            // Clearing the flag on show makes each loaded ad single-use: a second showVideo call
            // takes the error branch until a later load callback sets it again.
            hasVideo = false;

            //广告展示
            Log.d(INS_LOG, "onRewardedAdShow");
            if (mttRewardAd!=null) {
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()));
                Log.e(INS_LOG, "onRewardedAdShow" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                        + "   preEcpm: " + mttRewardAd.getPreEcpm());
            }
            LansaNiaRewardedVideoManager.onRewardedVideoStarted(MMediationRewardedVideo.class, instanceId);
        }

        @Override
        public void onRewardClick() {
            //广告被点击
            Log.d(INS_LOG, "onRewardClick");
            hasVideo = false;
            if (mttRewardAd!=null) {
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()));
                Log.e(INS_LOG, "onRewardClick" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                        + "   preEcpm: " + mttRewardAd.getPreEcpm());
            }
            LansaNiaRewardedVideoManager.onRewardedVideoClicked(MMediationRewardedVideo.class, instanceId);
        }

        @Override
        public void onRewardedAdClosed() {
            //广告关闭
            Log.d(INS_LOG, "onRewardedAdClosed");
            hasVideo = false;
            if (mttRewardAd!=null) {
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()));
                Log.e(INS_LOG, "onRewardedAdClosed" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                        + "   preEcpm: " + mttRewardAd.getPreEcpm());
            }
            // Nothing here starts another load, so the next video needs a fresh load from the
            // host.
            LansaNiaRewardedVideoManager.onRewardedVideoClosed(MMediationRewardedVideo.class, instanceId);
        }

        @Override
        public void onVideoComplete() {
            //视频播放完成回调
            Log.d(INS_LOG, "onVideoComplete");
            // Completion only clears the flag; the reward reaches the manager from onRewardVerify
            // instead.
            hasVideo = false;
        }

        @Override
        public void onVideoError() {
            //视频播放失败回调
            Log.d(INS_LOG, "onVideoError");
            hasVideo = false;
            if (mttRewardAd!=null) {
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()));
                Log.e(INS_LOG, "onVideoError" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                        + "   preEcpm: " + mttRewardAd.getPreEcpm());
            }
            // Reported with the same VIDEO_PLAYBACK_ERROR code that showVideo's not-ready branch
            // uses.
            LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(MMediationRewardedVideo.class, instanceId, LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR);
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            //奖励验证回调
            Log.d(INS_LOG, "onRewardVerify");
            hasVideo = false;
            if (mttRewardAd!=null) {
                JDThirdAdDetail.setMmediation(MMediationAdapterConfiguration.getMMAdNetWork(mttRewardAd.getAdNetworkPlatformId()),
                        MMediationAdapterConfiguration.getMMAdPlacementId(mttRewardAd.getAdNetworkRitId()),
                        MMediationAdapterConfiguration.getMMEcpm(mttRewardAd.getPreEcpm()));
                Log.e(INS_LOG, "onRewardVerify" + "--adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId()
                        + "   preEcpm: " + mttRewardAd.getPreEcpm());
            }
            // The manager receives a fixed success reward of amount 1 built by
            // LansaNiaReward.success, independent of the rewardItem argument.
            LansaNiaRewardedVideoManager.onRewardedVideoCompleted(MMediationRewardedVideo.class, instanceId, LansaNiaReward.success("test", 1));;
            // guideRate comes from the server extras stored at load time and is handed, with the
            // stored activity, to showMissBlock.
            MMediationAdapterConfiguration.showMissBlock(serverExtras.get("guideRate"),mActivity);
        }

        // A skip sends nothing to the manager and leaves hasVideo unchanged; it only passes
        // guideRate to showMissBlock, as a verified reward does.
        @Override
        public void onSkippedVideo() {
            //视频跳过回调
            MMediationAdapterConfiguration.showMissBlock(serverExtras.get("guideRate"),mActivity);
        }


    };

    /**
     * 检查和初始化加载广告，所需要的SDK参数
     *
     * @param launcherActivity
     * @param localExtras
     * @param serverExtras
     */
    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras,
                                            @NonNull Map<String, String> serverExtras) throws Exception {
        // Pass through to the common MMediationAdapterConfiguration method.
        try {

            // Once initialization has succeeded, later calls return true at once without touching
            // the SDK again.
            if (MMediationAdapterConfiguration.networkInitializationSucceeded)
                return true;

            // Uses the AppID and AppName held in MMediationAdapterConfiguration, not serverExtras,
            // and the flag this call sets decides the return value.
            MMediationAdapterConfiguration.initMMediationSDK(launcherActivity, MMediationAdapterConfiguration.AppID, MMediationAdapterConfiguration.AppName);
            return MMediationAdapterConfiguration.networkInitializationSucceeded;
        } catch (Exception e) {
            LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE, e);
            // Any exception becomes a load failure with an empty instance id, since no placement
            // has been read yet, and the method returns false instead of rethrowing.
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(MMediationRewardedVideo.class, "", LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return false;
        }
    }


    /**
     * 加载激励视频广告
     *
     * @param activity    Activity
     * @param localExtras …
     * @param serverExtras :   placement_id
     */
    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras,
                                          @NonNull Map<String, String> serverExtras) throws Exception {
        // 检查参数
        codeID = "";
        // Missing or empty extras, a missing "placement_id" key and a null or empty value are
        // reported as INTERNAL_ERROR.
        if (null == serverExtras || serverExtras.size() == 0) {
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(MMediationRewardedVideo.class, instanceId, LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }
        if (serverExtras.containsKey("placement_id")) {
            // containsKey is also true for a key mapped to null, which the following null-or-empty
            // check catches.
            codeID = serverExtras.get("placement_id");
        } else {
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(MMediationRewardedVideo.class, instanceId, LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }
        if (codeID == null || codeID.length() == 0) {
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(MMediationRewardedVideo.class, instanceId, LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }

//上下文context
        mActivity =activity;

        // From here on every manager event and getAdNetworkId use the placement id.
        instanceId = codeID;
        // Stored for the playback listener's guideRate lookups.
        this.serverExtras = serverExtras;
        // Orientation is fixed at 1 for every load.
        loadAdWithCallback(codeID, 1);

    }


    /**
     * 广告ID
     * Use placement ids as custom event networks need unique identifiers
     * rather than app/security ids.
     *
     * @return Ad Network ID
     */
    @Override
    @NonNull
    protected String getAdNetworkId() {
        // Empty until a load with a valid placement id has been accepted.
        return instanceId;
    }

    @Override
    protected void onInvalidate() {
        // Clears a static reference in MMediationAdapterConfiguration, which affects every other
        // user of that field.
        MMediationAdapterConfiguration.topActivityRef=null;
        // Unregistering keeps a config arrival after invalidation from calling loadAd on this
        // instance.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        if (mttRewardAd!=null) {
            // Releases the current SDK ad object, if a load ever created one.
            mttRewardAd.destroy();
        }
    }

    @Override
    @Nullable
    protected LifecycleListener getLifecycleListener() {
        // The host receives no lifecycle listener from this adapter.
        return null;
    }


}
