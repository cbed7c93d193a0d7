package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project
 * calls. Its config loads on the main thread once it is initialized; a load gives one ad on the
 * main thread; a shown ad plays for five seconds, then closes.
 */
public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError error);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
