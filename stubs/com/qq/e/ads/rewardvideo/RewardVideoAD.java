package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

import standin.Ads;

/**
 * Stand-in for the GDT (Tencent) ad SDK (not the real one): only the members this project calls.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Always succeeds, never calling onError, unlike GDT's SDK, whose load can fail.
     */
    public void loadAD() {
        Ads.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        listener.onADShow();
        listener.onADExpose();
        Ads.closeLater(() -> {
            listener.onVideoComplete();
            listener.onReward(Collections.<String, Object>singletonMap("transId", posId));
            listener.onADClose();
        });
    }
}
