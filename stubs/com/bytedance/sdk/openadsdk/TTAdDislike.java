package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 */
public final class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
