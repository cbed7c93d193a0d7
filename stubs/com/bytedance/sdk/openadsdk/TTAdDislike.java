package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project
 * calls. A load gives one ad on the main thread; a shown ad plays for five seconds, then closes.
 */
public final class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
