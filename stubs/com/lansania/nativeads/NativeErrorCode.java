package com.lansania.nativeads;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 */
public enum NativeErrorCode {
    UNSPECIFIED,
    NETWORK_NO_FILL,
    SERVER_ERROR_RESPONSE_CODE,
    NATIVE_ADAPTER_CONFIGURATION_ERROR
}
