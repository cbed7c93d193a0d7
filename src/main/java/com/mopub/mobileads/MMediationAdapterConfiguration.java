/*
 * Starts the mediation SDK from the configuration's app id and name in the same way as
 * ChuanshanjiaAdapterConfiguration, but with its own static fields and lock. It also turns raw ad
 * details from the SDK into text and numbers that callers can store without null checks. The
 * overlay is delegated to ChuanshanjiaAdapterConfiguration.putMissBlock; only the activity
 * reference is kept here.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.lansania.common.BaseAdapterConfiguration;
import com.lansania.common.OnNetworkInitializationFinishedListener;
import com.lansania.common.Preconditions;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.LansaNiaErrorCode;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Initializes the mediation SDK with the app id and app name from the configuration, and turns the
 * SDK's ad details into the values that JDThirdAdDetail keeps.
 */
public class MMediationAdapterConfiguration extends BaseAdapterConfiguration {
    private static final String ADAPTER_VERSION = "2.9.0.0.0";

    static String AppID;
    static String AppName;
    static boolean networkInitializationSucceeded;
    /**
     * The activity that the last miss block was put over.
     */
    static WeakReference<Activity> topActivityRef;

    @NonNull
    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        return null;
    }

    @NonNull
    @Override
    public String getLansaNiaNetworkName() {
        return "mmediation";
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return ADAPTER_VERSION.substring(0, ADAPTER_VERSION.lastIndexOf('.'));
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> configuration,
                                  @NonNull OnNetworkInitializationFinishedListener listener) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(listener);
        boolean success = true;
        // This lock is separate from the Chuanshanjia one, so the two networks may initialize at
        // the same time.
        synchronized (MMediationAdapterConfiguration.class) {
            try {
                // Without a configuration, ids stored by an earlier call are used again.
                if (configuration != null) {
                    AppID = configuration.get("appid");
                    AppName = configuration.get("appname");
                }
                initMMediationSDK(context, AppID, AppName);
            } catch (Exception exception) {
                LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE,
                        "Initializing MMediation has encountered an exception.", exception);
                success = false;
            }
        }
        listener.onNetworkInitializationFinished(MMediationAdapterConfiguration.class,
                success ? LansaNiaErrorCode.ADAPTER_INITIALIZATION_SUCCESS : LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }

    /**
     * Throws when the SDK refuses the app id.
     */
    static void initMMediationSDK(Context context, String appId, String appName) {
        TTMediationAdSdk.initialize(context, appId, appName);
        // Set only once the SDK call has returned without throwing.
        networkInitializationSucceeded = true;
        Log.e("LManager", "MMediationAdapterConfiguration---init-APP_ID--:" + appId);
    }

    /**
     * As ChuanshanjiaAdapterConfiguration.showMissBlock.
     */
    static void showMissBlock(String guideRate, Activity activity) {
        if (ChuanshanjiaAdapterConfiguration.putMissBlock(guideRate, activity)) {
            // Kept apart from ChuanshanjiaAdapterConfiguration.topActivityRef, so each class
            // remembers its own last activity.
            topActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * The SDK's network id as text; "unknown" while it reports none.
     */
    static String getMMAdNetWork(int adNetworkPlatformId) {
        // An id of 3 gives "3"; 0 or -1 gives "unknown".
        return adNetworkPlatformId <= 0 ? "unknown" : String.valueOf(adNetworkPlatformId);
    }

    static String getMMAdPlacementId(String adNetworkRitId) {
        // Null becomes the empty string, so callers never receive null.
        return adNetworkRitId == null ? "" : adNetworkRitId;
    }

    /**
     * The eCPM as a number; 0 when the SDK gives none or not a number.
     */
    static double getMMEcpm(String preEcpm) {
        try {
            // "12.5" gives 12.5. Null throws NullPointerException, and "" or "abc" throws
            // NumberFormatException; both give 0.
            return Double.parseDouble(preEcpm);
        } catch (Exception e) {
            return 0;
        }
    }
}
