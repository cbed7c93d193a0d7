/*
 * Registers the Chuanshanjia network with the host mediation layer, starts its SDK, and offers a
 * chance-based overlay for an activity. initializeNetwork copies the app id and name from the
 * configuration into static fields. It then calls initChuanshanjiaSDK under a class-wide lock and
 * reports the outcome to the listener, and the fields stay set for later callers. putMissBlock
 * does the overlay work and is also called by MMediationAdapterConfiguration; showMissBlock
 * records the activity only when a block was actually put.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lansania.common.BaseAdapterConfiguration;
import com.lansania.common.OnNetworkInitializationFinishedListener;
import com.lansania.common.Preconditions;
import com.lansania.common.logging.LansaNiaLog;
import com.lansania.mobileads.LansaNiaErrorCode;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Initializes the Chuanshanjia SDK with the app id and app name from the configuration, and keeps
 * them for the adapters that initialize on demand.
 */
public class ChuanshanjiaAdapterConfiguration extends BaseAdapterConfiguration {
    private static final String ADAPTER_VERSION = "3.4.1.1.0";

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
        return "chuanshanjia";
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
        // The class lock keeps two initializations from interleaving their writes to AppID and
        // AppName with the SDK call that reads them.
        synchronized (ChuanshanjiaAdapterConfiguration.class) {
            try {
                // With no configuration the ids from an earlier call are reused.
                if (configuration != null) {
                    AppID = configuration.get("appid");
                    AppName = configuration.get("appname");
                }
                initChuanshanjiaSDK(context, AppID, AppName);
            } catch (Exception exception) {
                LansaNiaLog.log(LansaNiaLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE,
                        "Initializing Chuanshanjia has encountered an exception.", exception);
                success = false;
            }
        }
        // Called once per call, outside the lock, whether or not initialization threw.
        listener.onNetworkInitializationFinished(ChuanshanjiaAdapterConfiguration.class,
                success ? LansaNiaErrorCode.ADAPTER_INITIALIZATION_SUCCESS : LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }

    /**
     * Throws when the SDK refuses the app id.
     */
    static void initChuanshanjiaSDK(Context context, String appId, String appName) {
        TTAdSdk.init(context, appId, appName);
        // Set only after TTAdSdk.init returns, so a throwing init leaves the flag as it was.
        networkInitializationSucceeded = true;
        Log.e("LManager", "ChuanshanjiaAdapterConfiguration---init-APP_ID--:" + appId);
    }

    /**
     * With the chance in percent that guideRate gives (none when it is absent or not a number),
     * puts a plain block over the activity, which a tap removes.
     */
    static void showMissBlock(String guideRate, Activity activity) {
        if (putMissBlock(guideRate, activity)) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    static boolean putMissBlock(String guideRate, Activity activity) {
        double rate;
        try {
            // A null guideRate throws NullPointerException and non-numeric text throws
            // NumberFormatException; both return false.
            rate = Double.parseDouble(guideRate);
        } catch (Exception e) {
            return false;
        }
        // Math.random() * 100 lies in [0, 100). With guideRate "30" the block goes up when the
        // draw is below 30, about three times in ten. "100" or more always places it and "0" or
        // less never does.
        if (activity == null || Math.random() * 100 >= rate) {
            return false;
        }
        View block = new View(activity);
        block.setBackgroundColor(0x80000000);
        // The listener makes the view clickable, so the block takes every tap on what it covers
        // until one removes it.
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
        // Added over the existing content and matching it both ways, so it covers the whole
        // content area.
        activity.addContentView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
