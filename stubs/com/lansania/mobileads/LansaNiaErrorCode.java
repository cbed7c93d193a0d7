package com.lansania.mobileads;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * A code's message is its name until modifyMessage replaces it; toString gives the message.
 */
public enum LansaNiaErrorCode {
    ADAPTER_INITIALIZATION_SUCCESS,
    NO_FILL,
    NETWORK_NO_FILL,
    NETWORK_TIMEOUT,
    INTERNAL_ERROR,
    UNSPECIFIED,
    VIDEO_PLAYBACK_ERROR,
    ADAPTER_CONFIGURATION_ERROR;

    private String message = name();

    public int getIntCode() {
        return ordinal();
    }

    public void modifyMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
