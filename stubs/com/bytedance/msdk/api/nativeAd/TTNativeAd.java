package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.TTBaseAd;
import com.bytedance.msdk.api.TTDislikeCallback;

import standin.Ads;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 * Rendering gives a placeholder view as wide as the slot asks; it reports its show once it is in
 * a window and its click. It offers no dislike.
 */
public class TTNativeAd extends TTBaseAd {
    private final Context context;
    private final int widthPx;
    private TTNativeExpressAdListener listener;
    private View view;

    TTNativeAd(Context context, String adUnitId, int widthPx) {
        super(adUnitId);
        this.context = context;
        this.widthPx = widthPx;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = Ads.view(context, widthPx, () -> listener.onAdShow(), () -> listener.onAdClick());
        listener.onRenderSuccess(widthPx, 0);
    }

    public View getExpressView() {
        return view;
    }
}
