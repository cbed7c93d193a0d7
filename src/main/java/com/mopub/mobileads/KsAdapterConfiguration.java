/*
 * Configures and starts a third-party ad SDK for the host. It also holds the static load manager
 * that KsInterstitial uses to request ads. initializeNetwork takes the app id from the "appid"
 * configuration entry, calls initKSSDK while holding the class lock, and reports success or a
 * configuration error to the listener. KsInterstitial also calls initKSSDK directly when
 * adRequestManager is still null.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansania.common.BaseAdapterConfiguration;
import com.lansania.common.OnNetworkInitializationFinishedListener;
import com.lansania.common.Preconditions;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

public class KsAdapterConfiguration extends BaseAdapterConfiguration {
  /**
   * Static, so a direct initKSSDK call reuses the id from the last initializeNetwork. It stays
   * empty if that never ran, and becomes null if the configuration has no "appid" entry.
   */
  private static String APP_ID = "";

  static KsLoadManager adRequestManager;

  @NonNull
  @Override
  public String getAdapterVersion() {
    return "3.3.10.2.0";
  }

  @Nullable
  @Override
  public String getBiddingToken(@NonNull Context context) {
    return null;
  }

  @NonNull
  @Override
  public String getLansaNiaNetworkName() {
    return "ks";
  }

  @NonNull
  @Override
  public String getNetworkSdkVersion() {
    String version = getAdapterVersion();
    if (!TextUtils.isEmpty(version)) {
      version = version.substring(0, version.lastIndexOf('.'));
    } else {
      version = "";
    }
    return version;
  }

  private static final String ADAPTER_NAME = "KsAdapterConfiguration";

  @Override
  public void initializeNetwork(
      @NonNull final Context context,
      @Nullable final Map<String, String> configuration,
      @NonNull final OnNetworkInitializationFinishedListener listener) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(listener);

    boolean success = true;
    synchronized (KsAdapterConfiguration.class) {
      try {
        if (configuration != null) {
          APP_ID = configuration.get("appid");
        } else if (!(context instanceof Activity)) {
          String errorMsg =
              "Ks's initialization via " + ADAPTER_NAME + " not started. An Activity Context is needed.";
          Log.e("LManager", errorMsg);
        }
        initKSSDK(context);
      } catch (Exception exception) {
        LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE,
            "Initializing AdMob has encountered an exception.", exception);
        success = false;
      }
    }

    // Only an exception from the configuration lookup or from initKSSDK turns the result into a
    // configuration error.
    if (success) {
      listener.onNetworkInitializationFinished(KsAdapterConfiguration.class,
          LansaNiaErrorCode.ADAPTER_INITIALIZATION_SUCCESS);
    } else {
      listener.onNetworkInitializationFinished(KsAdapterConfiguration.class,
          LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }
  }

  static void initKSSDK(Context context) {
    KsAdSDK.init(context, new SdkConfig.Builder()
        .appId(APP_ID)
        .showNotification(true)
        .debug(false)
        .build());
    // Assigned after init; KsInterstitial treats a null value here as "not yet initialized".
    adRequestManager = KsAdSDK.getLoadManager();
    Log.e("LManager", "KsAds SDK is debug mode:false");
  }
}
