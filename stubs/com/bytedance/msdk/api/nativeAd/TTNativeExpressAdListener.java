package com.bytedance.msdk.api.nativeAd;

import android.view.View;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public interface TTNativeExpressAdListener {
    void onAdShow();

    void onAdClick();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
