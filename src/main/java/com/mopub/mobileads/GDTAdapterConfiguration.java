/*
 * Starts the GDT SDK as an adapter configuration, reading the app id from serverExtras, and
 * reports the adapter and SDK versions. initializeNetwork always calls the listener once, with
 * success or a configuration error.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansania.common.BaseAdapterConfiguration;
import com.lansania.common.OnNetworkInitializationFinishedListener;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Map;

public class GDTAdapterConfiguration  extends BaseAdapterConfiguration{

    private static final String ADAPTER_VERSION = "4.333.1203.0";
    /**
     * Public methods
     */

    @NonNull
    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // No bidding token is offered.
        return null;
    }

    @NonNull
    @Override
    public String getLansaNiaNetworkName() {
        return "gdt";
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        final String adapterVersion = getAdapterVersion();
        // The SDK version is the adapter version without its last dot-separated part:
        // "4.333.1203.0" gives "4.333.1203".
        return adapterVersion.substring(0, adapterVersion.lastIndexOf('.'));
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> serverExtras, @NonNull OnNetworkInitializationFinishedListener listener) {
        boolean success = false;
        // Locking on the class makes simultaneous initialisations run one at a time; the listener
        // is called after the lock is released.
        synchronized (GDTAdapterConfiguration.class){
            try{
                // With null serverExtras nothing is initialised. Exceptions are logged and
                // swallowed; either way the listener hears a configuration error.
                if(serverExtras!=null){
                    String appId=serverExtras.get("appid");
                    // A missing "appid" passes null to initWith, and success is whatever initWith
                    // returns.
                    success = GDTADManager.getInstance().initWith(context,appId);
                    Log.e("LManager","GDTAdapterConfiguration---init-APP_ID--:"+appId);
                }
            }catch (Exception e){
                Log.e("LManager","GDTAdapterConfiguration---init-APP_ID--Error");
                e.printStackTrace();
            }
        }
        listener.onNetworkInitializationFinished(GDTAdapterConfiguration.class, success
                ? LansaNiaErrorCode.ADAPTER_INITIALIZATION_SUCCESS : LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }
}
