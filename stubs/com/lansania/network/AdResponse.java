package com.lansania.network;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * The ad server's answer for an ad unit: which custom event class serves it, with which extras.
 */
public class AdResponse {
    private final String customEventClassName;
    private final Map<String, String> serverExtras;

    public AdResponse(String customEventClassName, Map<String, String> serverExtras) {
        this.customEventClassName = customEventClassName;
        this.serverExtras = serverExtras;
    }

    public String getCustomEventClassName() {
        return customEventClassName;
    }

    public Map<String, String> getServerExtras() {
        return serverExtras;
    }
}
