package com.jlog;

import java.util.HashMap;
import java.util.Map;

/**
 * The latest detail of the ad that the mediation SDK served: its network, placement and eCPM.
 */
public class JDThirdAdDetail {
    private static final Map<String, Object> mmediation = new HashMap<>();

    public static synchronized void setMmediation(String network, String placementId, double ecpm) {
        mmediation.put("network", network);
        mmediation.put("placementId", placementId);
        mmediation.put("ecpm", ecpm);
    }

    public static synchronized Map<String, Object> getMmediation() {
        return new HashMap<>(mmediation);
    }
}
