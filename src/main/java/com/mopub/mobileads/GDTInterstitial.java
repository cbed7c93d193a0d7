/*
 * Adapts a third-party unified interstitial ad to the host's CustomEventInterstitial contract.
 * loadInterstitial checks the context and the "codeid" server extra, builds a fresh ad object
 * through getIAD, sets video options and starts the load. The SDK listener from getListener then
 * passes receive, open, click, close and error events to the host listener. showInterstitial shows
 * the ad only after onADReceive has set adLoaded, and prefers the Activity that is current at show
 * time. Failures posted through sendMoPubInterstitialFailed need the static handler, which
 * loadInterstitial sets first, so a load must run before any such path.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.CustomEventInterstitial;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;
import java.util.Map;

public class GDTInterstitial extends CustomEventInterstitial {
  /**
   * The handler is static, so all instances share it; each loadInterstitial overwrites the one set
   * by the previous one.
   */
  private CustomEventInterstitialListener mMoPubListener;
  private static Handler handler;
  private UnifiedInterstitialAD iad;
  private Activity mActivity;
  private boolean adLoaded;
  private static final String AD_UNIT_ID_KEY = "codeid";

  /**
   * Closes and destroys any ad object left from an earlier load before it creates a new one, so
   * each adapter instance keeps at most one SDK ad. The new ad reports to the listener passed in
   * here, not to mMoPubListener.
   */
  private UnifiedInterstitialAD getIAD(String adUnitID,
      final CustomEventInterstitialListener customEventInterstitialListener) {
    if (iad != null) {
      iad.close();
      iad.destroy();
      iad = null;
    }
    iad = new UnifiedInterstitialAD(mActivity, adUnitID, getListener(customEventInterstitialListener));
    return iad;
  }

  /**
   * Callbacks the host does not act on (video cached, exposure, leaving the application) are only
   * logged.
   */
  private UnifiedInterstitialADListener getListener(
      final CustomEventInterstitialListener customEventInterstitialListener) {
    return new UnifiedInterstitialADListener() {
      /**
       * 广告加载成功，可在此回调后进行广告展示
       **/
      @Override
      public void onADReceive() {
        Log.e("LManager", "GDTInterstitial---onADReceive");
        // showInterstitial checks this flag, so until this callback fires a show request reports a
        // failure instead of showing.
        adLoaded = true;
        customEventInterstitialListener.onInterstitialLoaded();
      }

      /**
       * 视频素材缓存成功，可在此回调后进行广告展示
       */
      @Override
      public void onVideoCached() {
        Log.e("LManager", "GDTInterstitial---onVideoCached");
      }

      /**
       * 广告流程出错
       */
      @Override
      public void onNoAD(AdError error) {
        Log.e("LManager", "GDTInterstitial---onNoAD---errorCode:" + error.getErrorCode() + "---msg:"
            + error.getErrorMsg());
        // The SDK's own error code and message go only to the log; the host receives UNSPECIFIED
        // with a fixed message.
        LansaNiaErrorCode code = LansaNiaErrorCode.UNSPECIFIED;
        code.modifyMessage("GDT-onAdLoadFail");
        customEventInterstitialListener.onInterstitialFailed(code);
      }

      @Override
      public void onADOpened() {
        Log.e("LManager", "GDTInterstitial---onADOpened");
        customEventInterstitialListener.onInterstitialShown();
      }

      @Override
      public void onADExposure() {
        Log.e("LManager", "GDTInterstitial---onADExposure");
      }

      /**
       * 广告点击回调
       **/
      @Override
      public void onADClicked() {
        Log.e("LManager", "GDTInterstitial---onADClicked");
        customEventInterstitialListener.onInterstitialClicked();
      }

      @Override
      public void onADLeftApplication() {
        Log.e("LManager", "GDTInterstitial---onADLeftApplication");
      }

      /**
       * 插屏广告被关闭
       **/
      @Override
      public void onADClosed() {
        Log.e("LManager", "GDTInterstitial---onADClosed");
        customEventInterstitialListener.onInterstitialDismissed();
      }
    };
  }

  @Override protected void loadInterstitial(final Context context,
      CustomEventInterstitialListener customEventInterstitialListener, final Map<String, Object> localExtras,
      Map<String, String> serverExtras) {
    mMoPubListener = customEventInterstitialListener;
    // Created before any check so that the non-Activity failure just below has a main-thread
    // handler to post to; later show-time failures reuse it.
    handler = new Handler(Looper.getMainLooper());
    // This failure is posted and reaches the host asynchronously, while the three checks that
    // follow call the listener directly and synchronously.
    if (!(context instanceof Activity)) {
      sendMoPubInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, customEventInterstitialListener);
      return;
    }
    mActivity = (Activity) context;

    // Checks run in order: empty map, missing key, then null or empty value. Each reports
    // INTERNAL_ERROR and returns before any ad object is created.
    if (serverExtras.size() == 0) {
      Log.e("LManager", "GDT--loadWithSdkInitialized--Error-1--null serverExtras");
      mMoPubListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    if (!serverExtras.containsKey(AD_UNIT_ID_KEY)) {
      Log.e("LManager", "GDT--loadWithSdkInitialized--Error-2--serverExtras not contain adUnitID");
      if (mMoPubListener != null) {
        mMoPubListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
      }
      return;
    }

    String adUnitId = serverExtras.get(AD_UNIT_ID_KEY);
    if (adUnitId == null || adUnitId.length() == 0) {
      Log.e("LManager", "GDT--loadWithSdkInitialized--Error-0 adUnitID is null");
      mMoPubListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    // Reset before the new ad is built, so a flag left from an earlier load cannot let
    // showInterstitial show an ad that has not yet been received.
    adLoaded = false;
    iad = getIAD(adUnitId, customEventInterstitialListener);

    // The options must be set on the ad object that getIAD just built, and before loadAD starts
    // the request.
    setVideoOption();

    iad.loadAD();
  }

  /**
   * 设置视频播放选项
   **/
  private void setVideoOption() {
    VideoOption option =
        new VideoOption.Builder().setAutoPlayMuted(false).build(); // 自动播放时是否静音
    iad.setVideoOption(option);

    // 视频播放策略
    iad.setVideoPlayPolicy(1);
  }

  @Override protected void showInterstitial() {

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
            Log.e("LManager", "gdt ins show replace" + activity.getLocalClassName());
          }
        }
      } catch (Exception e) {
        //获取失败时不替换，继续用原Activity展示
        Log.e("LManager", "gdt ins show  mRealTrigerActivity ---error");
      }

      // Without a received ad the listener hears a failure.
      if (iad != null && adLoaded) {
        iad.show(mRealTrigerActivity);
      } else {
        sendMoPubInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, mMoPubListener);
      }
    } catch (Exception e) {
      Log.i("LManager", "gdt full video show-error");
      e.printStackTrace();
      sendMoPubInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, mMoPubListener);
    }
  }

  /**
   * Drops only the reference, so a later show fails until loadInterstitial runs again.
   */
  @Override protected void onInvalidate() {
    iad = null;
  }

  /**
   * Posts to the main looper, so the host hears of the failure asynchronously, after the current
   * call returns. The handler must already have been set by loadInterstitial. If the listener is
   * null, only the log entry is written.
   */
  private void sendMoPubInterstitialFailed(final LansaNiaErrorCode errorCode,
      final CustomEventInterstitialListener mMoPubListener) {
    handler.post(new Runnable() {
      @Override public void run() {
        LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.LOAD_FAILED, errorCode.getIntCode(), errorCode);

        if (mMoPubListener != null) {
          mMoPubListener.onInterstitialFailed(errorCode);
        }
      }
    });
  }
}
