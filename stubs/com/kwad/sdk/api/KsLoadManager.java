/*
 * Loads ignore their scene and always yield one ad with a count of 1; they never call onError, as
 * the SDK can.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.Ads;

/**
 * Stand-in for the Kuaishou (Ks) ad SDK (not the real one): only the members this project calls.
 */
public class KsLoadManager {
    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        Ads.post(() -> {
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        Ads.post(() -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }
}
