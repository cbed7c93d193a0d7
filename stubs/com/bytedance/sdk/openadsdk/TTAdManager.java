package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project
 * calls. A load gives one ad on the main thread; a shown ad plays for five seconds, then closes.
 */
public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
