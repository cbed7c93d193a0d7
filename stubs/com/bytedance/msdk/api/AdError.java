package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public class AdError {
    public int code;
    public String message;
}
