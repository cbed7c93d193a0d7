package com.bytedance.msdk.adapter.pangle;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String revealId) {
    }
}
