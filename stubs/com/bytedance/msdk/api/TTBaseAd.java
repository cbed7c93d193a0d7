package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 * What each ad tells of itself: the network that served it (this stand-in serves from one, id 1),
 * the network's placement (the ad unit asked for) and the eCPM (none: "0").
 */
public class TTBaseAd {
    protected final String adUnitId;

    protected TTBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }
}
