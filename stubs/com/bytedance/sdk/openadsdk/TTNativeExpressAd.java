package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.Ads;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 * Rendering gives a placeholder view as wide as the slot asks; it reports its show once it is in
 * a window and its click. As an interstitial, showing plays shown then dismissed.
 */
public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        int widthPx = (int) (slot.expressWidth * context.getResources().getDisplayMetrics().density);
        view = Ads.view(context, widthPx, () -> listener.onAdShow(view, 1), () -> listener.onAdClicked(view, 1));
        listener.onRenderSuccess(view, slot.expressWidth, 0);
    }

    public void showInteractionExpressAd(Activity activity) {
        listener.onAdShow(view, 1);
        Ads.closeLater(() -> ((AdInteractionListener) listener).onAdDismiss());
    }

    public void destroy() {
    }
}
