/*
 * Adapts a third-party full-screen video ad to the host's CustomEventInterstitial contract.
 * loadInterstitial checks the context and the "codeid" extra, starts the SDK on demand through
 * KsAdapterConfiguration, and requests ads for a scene built from the numeric code id. It keeps
 * the first ad returned and attaches an interaction listener that passes click, dismiss,
 * playback-start and playback-error events to the host. showInterstitial plays the kept ad on the
 * show-time Activity while the SDK reports it enabled. Failures posted through
 * sendMoPubInterstitialFailed use the static handler that loadInterstitial sets.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.CustomEventInterstitial;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class KsInterstitial extends CustomEventInterstitial {

  private KsFullScreenVideoAd mFullScreenVideoAd;
  /**
   * Static, so all instances share it and each load replaces it.
   */
  private static Handler handler;
  private CustomEventInterstitialListener mMoPubListener;
  private Activity activity;

  @Override protected void loadInterstitial(Context context,
      CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras,
      Map<String, String> serverExtras) {
    mMoPubListener = customEventInterstitialListener;
    // Set before the checks so the non-Activity failure just below can be posted to the main
    // thread.
    handler = new Handler(Looper.getMainLooper());
    if (!(context instanceof Activity)) {
      sendMoPubInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, customEventInterstitialListener);
      return;
    }

    activity = (Activity) context;

    // These checks call the listener directly and synchronously, while the non-Activity failure
    // above is posted.
    if (serverExtras == null || serverExtras.size() == 0) {
      Log.e("LManager", "Tiktok--loadInterstitial--Error-1--null serverExtras");
      customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    if (!serverExtras.containsKey("codeid")) {
      Log.e("LManager", "Tiktok--loadInterstitial--Error-2--serverExtras not contain codeid");
      customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    String codeId = serverExtras.get("codeid");
    if (codeId == null || codeId.length() == 0) {
      Log.e("LManager", "Tiktok--loadInterstitial--Error-0 codeid is null");
      customEventInterstitialListener.onInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR);
      return;
    }

    // Starts the SDK lazily when initializeNetwork never ran; initKSSDK then uses whatever APP_ID
    // is currently stored, possibly empty.
    if (KsAdapterConfiguration.adRequestManager == null) {
      KsAdapterConfiguration.initKSSDK(context);
    }

    // The code id must parse as a long. For example "12345" becomes 12345L, while a non-numeric
    // value makes Long.valueOf throw NumberFormatException out of loadInterstitial.
    KsScene scene = new KsScene.Builder(Long.valueOf(codeId)).build();

    KsAdapterConfiguration.adRequestManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
      @Override public void onError(int code, String msg) {
        Log.e("LManager", "KsInterstitial----onError：" + code + " msg:" + msg);
        LansaNiaErrorCode error = LansaNiaErrorCode.UNSPECIFIED;
        error.modifyMessage("KsInterstitialLoadFail：" + msg + " errorCode：" + code);
        customEventInterstitialListener.onInterstitialFailed(error);
      }

      @Override public void onRequestResult(int adNumber) {

      }

      // The host is told the ad loaded before mFullScreenVideoAd is assigned. Only list.get(0) is
      // kept, and any other ads in the list are dropped.
      @Override public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        if (list != null && list.size() > 0) {
          customEventInterstitialListener.onInterstitialLoaded();
          mFullScreenVideoAd = list.get(0);
          mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
              new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override public void onAdClicked() {
                  customEventInterstitialListener.onInterstitialClicked();
                }

                @Override public void onPageDismiss() {
                  customEventInterstitialListener.onInterstitialDismissed();
                }

                // Playback errors reach the host as interstitial failures carrying
                // VIDEO_PLAYBACK_ERROR, with the SDK's code and extra in the message.
                @Override public void onVideoPlayError(int code, int extra) {
                  Log.e("LManager", "KsInterstitial----onVideoPlayError---code:" + code + "---extra:" + extra);
                  LansaNiaErrorCode error = LansaNiaErrorCode.VIDEO_PLAYBACK_ERROR;
                  error.modifyMessage("code:" + code + "---extra:" + extra);
                  customEventInterstitialListener.onInterstitialFailed(error);
                }

                @Override public void onVideoPlayEnd() {

                }

                // The host hears that the ad was shown when video playback starts.
                @Override public void onVideoPlayStart() {
                  customEventInterstitialListener.onInterstitialShown();
                }

                @Override public void onSkippedVideo() {

                }
              });
        } else {
          Log.e("LManager", "KsInterstitial----onFullScreenVideoAdLoad---list is null");
          LansaNiaErrorCode code = LansaNiaErrorCode.UNSPECIFIED;
          code.modifyMessage("KsInterstitialLoadFail----onFullScreenVideoAdLoad---list is null");
          customEventInterstitialListener.onInterstitialFailed(code);
        }
      }
    });
  }

  @Override protected void showInterstitial() {
    try {
      Activity mRealTrigerActivity = activity;

      try {
        // Looks up getShowActivity by reflection. If the lookup or the call throws, the catch
        // below keeps the Activity stored at load time.
        Method method = KsInterstitial.class.getMethod("getShowActivity");
        if (method != null) {
          Activity activity = getShowActivity();
          if (activity == null) {
            Log.e("LManager", "ks ins show  mRealTrigerActivity is null");
          } else {
            //用展示时的Activity替换加载时的Activity
            mRealTrigerActivity = activity;
            Log.e("LManager", "ks ins show replace" + activity.getLocalClassName());
          }
        }
      } catch (Exception e) {
        //获取失败时不替换，继续用原Activity展示
        Log.e("LManager", "ks ins show  mRealTrigerActivity ---error");
      }

      // Shows only a kept ad that the SDK still reports as enabled; otherwise the listener hears a
      // failure.
      if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
        mFullScreenVideoAd.showFullScreenVideoAd(mRealTrigerActivity, null);
      } else {
        sendMoPubInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, mMoPubListener);
      }
    } catch (Exception e) {
      Log.i("LManager", "ks full video show-error");
      e.printStackTrace();
      sendMoPubInterstitialFailed(LansaNiaErrorCode.INTERNAL_ERROR, mMoPubListener);
    }
  }

  /**
   * Drops the ad, so a later show fails until the next load.
   */
  @Override protected void onInvalidate() {
    mFullScreenVideoAd = null;
  }

  /**
   * Posts to the main looper, so the host hears of the failure asynchronously. loadInterstitial
   * must have set the handler first. If the listener is null, only the log entry is written.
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
