/*
 * Adapts a third-party rewarded-video ad to the host's CustomEventRewardedVideo contract. Every
 * state change goes to static LansaNiaRewardedVideoManager calls keyed by this class and
 * instanceId. loadWithSdkInitialized checks the "codeid" extra, stores it as instanceId, builds
 * the ad with its listener and starts the load. onADLoad sets adLoaded, and hasVideoAvailable
 * combines that flag with a non-null ad before showVideo plays it on the show-time Activity. No
 * SDK setup happens here: checkAndInitializeSdk always returns true and there is no lifecycle
 * listener.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;
import java.util.Map;

public class GDTRewardedVideo extends CustomEventRewardedVideo {
  private boolean adLoaded;
  private Activity mActivity;
  /**
   * Stays empty until a load passes its checks, so failures reported before that point carry the
   * empty id.
   */
  private String instanceId = "";
  private static final String AD_UNIT_ID_KEY = "codeid";
  private RewardVideoAD rewardVideoAD;

  @Override protected boolean hasVideoAvailable() {
    // Becomes true only through onADLoad. It goes back to false at the start of each load, and a
    // show does not clear it.
    return rewardVideoAD != null && adLoaded;
  }

  @Override protected void showVideo() {
    try {
      Activity mRealTrigerActivity = mActivity;

      try {
        // Looks up getShowActivity by reflection. If the lookup or the call throws, the catch
        // below keeps the Activity stored at load time.
        Method method = GDTInterstitial.class.getMethod("getShowActivity");
        if (method != null) {
          Activity activity = getShowActivity();
          if (activity == null) {
            Log.e("LManager", "gdt ins show  mRealTrigerActivity is null");
          } else {
            //用展示时的Activity替换加载时的Activity
            mRealTrigerActivity = activity;
            Log.e("LManager", "gdt ins show replace " + activity.getLocalClassName());
          }
        }
      } catch (Exception e) {
        //获取失败时不替换，继续用原Activity展示
        Log.e("LManager", "gdt video show  mRealTrigerActivity ---error");
      }

      // If no ad object was ever built, this throws and the outer catch reports a playback error
      // instead.
      rewardVideoAD.showAD(mRealTrigerActivity);
    } catch (Exception e) {
      Log.e("LManager", "GDTRewardedVideo--showVideo--Error");
      e.printStackTrace();
      LansaNiaRewardedVideoManager.onRewardedVideoPlaybackError(GDTRewardedVideo.class, instanceId,
          LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR);
    }
  }

  @Override protected void loadWithSdkInitialized(@NonNull Activity activity,
      @NonNull final Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception {
    mActivity = activity;
    if (serverExtras.size() == 0) {
      Log.e("LManager", "GDTRewardedVideo--loadWithSdkInitialized--Error-1--null serverExtras");
      LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(GDTRewardedVideo.class, instanceId,
          LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    if (!serverExtras.containsKey(AD_UNIT_ID_KEY)) {
      Log.e("LManager", "GDTRewardedVideo--loadWithSdkInitialized--Error-2--serverExtras not contain adUnitId");
      LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(GDTRewardedVideo.class, instanceId,
          LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    String adUnitId = serverExtras.get(AD_UNIT_ID_KEY);
    if (adUnitId == null || adUnitId.length() == 0) {
      Log.e("LManager", "GDTRewardedVideo--loadWithSdkInitialized--Error-0 adUnitId is null");
      LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(GDTRewardedVideo.class, instanceId,
          LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    // From here on, getAdNetworkId and every manager callback use the ad unit id as the instance
    // id.
    instanceId = adUnitId;
    adLoaded = false;

    rewardVideoAD = new RewardVideoAD(activity, instanceId, new RewardVideoADListener() {

      @Override public void onADLoad() {
        adLoaded = true;
        LansaNiaRewardedVideoManager.onRewardedVideoLoadSuccess(GDTRewardedVideo.class, instanceId);
      }

      @Override public void onVideoCached() {

      }

      @Override public void onADShow() {
        LansaNiaRewardedVideoManager.onRewardedVideoStarted(GDTRewardedVideo.class, instanceId);
      }

      @Override public void onADExpose() {
      }

      @Override public void onReward(Map<String, Object> map) {
        Log.d("LManager", "GDTRewardedVideo---onReward");
        // Every reward is reported with the fixed label "test" and amount 1; the map passed by the
        // SDK is not read.
        LansaNiaRewardedVideoManager.onRewardedVideoCompleted(GDTRewardedVideo.class, instanceId,
            LansaNiaReward.success("test", 1));
      }

      @Override public void onADClick() {
        LansaNiaRewardedVideoManager.onRewardedVideoClicked(GDTRewardedVideo.class, instanceId);
      }

      @Override public void onVideoComplete() {
        Log.d("LManager", "GDTRewardedVideo---onVideoComplete");
      }

      @Override public void onADClose() {
        LansaNiaRewardedVideoManager.onRewardedVideoClosed(GDTRewardedVideo.class, instanceId);
      }

      @Override public void onError(AdError adError) {
        Log.e("LManager",
            "GDTRewardedVideo---onError---errorCode:" + adError.getErrorCode() + "---msg:" + adError.getErrorMsg());
        // Every SDK error is reported as a load failure and carries the SDK's error message in
        // place of the default one.
        LansaNiaErrorCode code = LansaNiaErrorCode.UNSPECIFIED;
        code.modifyMessage(adError.getErrorMsg());
        LansaNiaRewardedVideoManager.onRewardedVideoLoadFailure(GDTRewardedVideo.class, instanceId, code);
      }
    });

    rewardVideoAD.loadAD();
  }

  /**
   * Nothing is released here; the ad object and adLoaded keep their values.
   */
  @Override protected void onInvalidate() {

  }

  @Override @NonNull protected String getAdNetworkId() {
    return instanceId;
  }

  @Override protected boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull Map<String, Object> localExtras,
      @NonNull Map<String, String> serverExtras) throws Exception {
    return true;
  }

  @Nullable @Override protected LifecycleListener getLifecycleListener() {
    return null;
  }
}
