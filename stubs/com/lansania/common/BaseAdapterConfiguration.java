package com.lansania.common;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * A network's adapter configuration, which the host asks to initialize the network's SDK.
 */
public abstract class BaseAdapterConfiguration {
    public abstract String getAdapterVersion();

    public abstract String getBiddingToken(Context context);

    public abstract String getLansaNiaNetworkName();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeNetwork(Context context, Map<String, String> configuration,
                                           OnNetworkInitializationFinishedListener listener);
}
