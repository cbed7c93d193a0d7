package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.Ads;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 * The splash view reports its show once it is in a window, and its time over three seconds later.
 */
public final class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = Ads.view(context, 0, () -> {
                listener.onAdShow(view, 1);
                Ads.postDelayed(() -> listener.onAdTimeOver(), 3000);
            }, () -> listener.onAdClicked(view, 1));
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
