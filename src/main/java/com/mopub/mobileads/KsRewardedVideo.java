/*
 * Loads a Ks rewarded video for the codeid given in serverExtras and forwards the SDK's load,
 * start, click, reward, close and playback-error events to LansaNiaRewardedVideoManager, keyed by
 * that codeid. checkAndInitializeSdk creates the shared KsAdapterConfiguration request manager if
 * it does not exist yet. loadWithSdkInitialized then validates the extras, stores instanceId and
 * the activity, and requests an ad. The first ad of the returned list is kept in mRewardVideoAd,
 * which hasVideoAvailable checks, showVideo plays and onInvalidate drops. Configuration errors are
 * reported with a null id because no codeid has been accepted at that point.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansania.common.LansaNiaReward;
import com.lansania.common.LifecycleListener;
import com.lansania.mobileads.CustomEventRewardedVideo;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.lansania.mobileads.LansaNiaRewardedVideoManager;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Adapter that loads and shows Ks rewarded video ads and reports each stage to
 * LansaNiaRewardedVideoManager under instanceId, which is the codeid of the current load.
 */
public class KsRewardedVideo extends CustomEventRewardedVideo {

    /**
     * Empty until a load accepts a codeid. The listeners read this field when they fire, so a
     * later load with another codeid changes the id that callbacks of an earlier ad report.
     */
    private String instanceId = "";
    /**
     * Activity passed to the last load; showVideo falls back to it when getShowActivity gives
     * nothing.
     */
    private Activity activity;
    /**
     * Set only when a load returns a non-empty list; null before that and after onInvalidate.
     */
    private KsRewardVideoAd mRewardVideoAd;

    @Override
    protected boolean hasVideoAvailable() {
        // Needs both a kept ad and the SDK's own isAdEnable, so an ad the SDK no longer treats as
        // showable reports false.
        return mRewardVideoAd != null && mRewardVideoAd.isAdEnable();
    }

    @Override
    protected void showVideo() {
        try {
            // Starts as the load activity and is replaced only when getShowActivity returns
            // non-null.
            Activity mRealTrigerActivity = activity;
            try {
                // getMethod throws instead of returning null when the lookup fails; the inner
                // catch then logs and keeps the load activity.
                Method method = KsInterstitial.class.getMethod("getShowActivity");
                if (method != null) {
                    Activity showActivity = getShowActivity();
                    if (showActivity == null) {
                        Log.e("LManager", "gdt ins show  mRealTrigerActivity is null");
                    } else {
                        mRealTrigerActivity = showActivity;
                        Log.e("LManager", "gdt ins show replace " + showActivity.getLocalClassName());
                    }
                }
            } catch (Exception e) {
                Log.e("LManager", "gdt video show  mRealTrigerActivity ---error");
            }
            // Any exception here, including the one from a null mRewardVideoAd when no ad was
            // loaded, ends in the outer catch and becomes a playback error for instanceId.
            mRewardVideoAd.showRewardVideoAd(mRealTrigerActivity, null);
        } catch (Exception e) {
            Log.e("LManager", "GDTRewardedVideo--showVideo--Error");
            e.printStackTrace();
            LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(KsRewardedVideo.class, instanceId, LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR);
        }
    }

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        // Initialization runs only while the shared request manager is still null; returning true
        // lets loading go on in both cases.
        if (KsAdapterConfiguration.adRequestManager == null) {
            KsAdapterConfiguration.initKSSDK(launcherActivity);
        }
        return true;
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
        // An empty map, a missing key and an empty codeid each end as INTERNAL_ERROR with a null
        // id, before any field is changed.
        if (serverExtras.size() == 0) {
            Log.e("LManager", "Ks--loadWithSdkInitialized--Error-1--null serverExtras");
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(KsRewardedVideo.class, null, LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }
        if (serverExtras.containsKey("codeid")) {
            String codeid = serverExtras.get("codeid");
            if (codeid == null || codeid.length() == 0) {
                Log.e("LManager", "Ks--loadWithSdkInitialized--Error-0 codeid is null");
                LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(KsRewardedVideo.class, null, LansaNiaErrorCode.INTERNAL_ERROR);
                return;
            }
            instanceId = codeid;
            this.activity = activity;
            // Long.valueOf throws NumberFormatException for a non-numeric codeid, and that
            // exception leaves this method after instanceId and activity are already set.
            KsScene scene = new KsScene.Builder(Long.valueOf(codeid)).build();
            KsAdapterConfiguration.adRequestManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e("LManager", "KsRewardedVideo---onError:" + code + " msg:" + msg);
                    // The SDK's code and message are folded into the error's message before the
                    // failure is reported.
                    LansaNiaErrorCode error = LansaNiaErrorCode.UNSPECIFIED;
                    error.modifyMessage("KsRewardedVideoLoadFail：" + msg + " errorCode：" + code);
                    LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(KsRewardedVideo.class, instanceId, error);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                    if (adList != null && adList.size() > 0) {
                        // Only the first ad is used when the SDK returns several.
                        mRewardVideoAd = adList.get(0);
                        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LansaNiaRewardedVideoManager.onRewardedVideoClicked(KsRewardedVideo.class, instanceId);
                            }

                            @Override
                            public void onPageDismiss() {
                                LansaNiaRewardedVideoManager.onRewardedVideoClosed(KsRewardedVideo.class, instanceId);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                LansaNiaErrorCode error = LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR;
                                error.modifyMessage("code:" + code + "---extra:" + extra);
                                LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(KsRewardedVideo.class, instanceId, error);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                LansaNiaRewardedVideoManager.onRewardedVideoStarted(KsRewardedVideo.class, instanceId);
                            }

                            @Override
                            public void onVideoPlayEnd() {

                            }

                            @Override
                            public void onRewardVerify() {
                                // Each verification reports a completed reward built from "ks" and
                                // 1.
                                LansaNiaRewardedVideoManager.onRewardedVideoCompleted(KsRewardedVideo.class, instanceId, LansaNiaReward.success("ks", 1));
                            }
                        });
                        // Reported once the ad is kept and listened to, so the host may show it at once.
                        LansaNiaRewardedVideoManager.onRewardedVideoLoadSuccess(KsRewardedVideo.class, instanceId);
                    } else {
                        // A null or empty list counts as a load failure, reported under the codeid
                        // just stored.
                        Log.e("LManager", "KsRewardedVideo---onRewardVideoAdLoad---list is null");
                        LansaNiaErrorCode error = LansaNiaErrorCode.UNSPECIFIED;
                        error.modifyMessage("KsRewardedVideoLoadFail---onRewardVideoAdLoad---list is null");
                        LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(KsRewardedVideo.class, instanceId, error);
                    }
                }
            });
        } else {
            Log.e("LManager", "Ks--loadWithSdkInitialized--Error-2--serverExtras not contain codeid");
            LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(KsRewardedVideo.class, null, LansaNiaErrorCode.INTERNAL_ERROR);
            return;
        }
    }

    @NonNull
    @Override
    protected String getAdNetworkId() {
        // Empty string until a load sets a codeid.
        return instanceId;
    }

    @Override
    protected void onInvalidate() {
        // With the ad cleared, hasVideoAvailable returns false and a later showVideo lands in its
        // catch as a playback error.
        mRewardVideoAd = null;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }
}
