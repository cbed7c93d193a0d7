package com.branelin;

import com.base.IPublic;

/**
 * Native ad lifecycle callbacks, each tagged with the game entry the ad was shown for.
 */
public interface BranelinSDKNativeAdListener extends IPublic {

    void onNativeAdDidShown(String gameEntry);

    void onNativeAdClicked(String gameEntry);

    void onNativeAdDismissed(String gameEntry);
}
