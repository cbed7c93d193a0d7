package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
