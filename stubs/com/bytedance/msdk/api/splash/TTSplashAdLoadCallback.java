package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError error);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
