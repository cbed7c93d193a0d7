package com.lansania.mobileads;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * Each code's message can be replaced with modifyMessage; toString gives the message.
 */
public enum LansaNiaErrorCode {
    ADAPTER_INITIALIZATION_SUCCESS(0, "Adapter initialization succeeded."),
    NO_FILL(1, "No ads found."),
    NETWORK_NO_FILL(2, "Third-party network failed to provide an ad."),
    NETWORK_TIMEOUT(3, "Third-party network failed to respond in a timely manner."),
    INTERNAL_ERROR(4, "Unable to serve ad due to invalid internal state."),
    UNSPECIFIED(5, "Unspecified error."),
    VIDEO_PLAYBACK_ERROR(6, "Error playing a video."),
    ADAPTER_CONFIGURATION_ERROR(7, "Adapter configuration error.");

    private final int intCode;
    private String message;

    LansaNiaErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    public void modifyMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
