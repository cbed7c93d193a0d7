package com.lansania.common;

import com.lansania.mobileads.LansaNiaErrorCode;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public interface OnNetworkInitializationFinishedListener {
    void onNetworkInitializationFinished(Class<? extends BaseAdapterConfiguration> clazz, LansaNiaErrorCode errorCode);
}
