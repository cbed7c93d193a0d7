package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 */
public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
