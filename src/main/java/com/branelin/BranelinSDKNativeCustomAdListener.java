/*
 * Callback contract for a custom native ad's load, show, click and dismiss events, each tagged
 * with platform and type.
 */
package com.branelin;

import android.view.View;

import com.base.IPublic;

public interface BranelinSDKNativeCustomAdListener extends IPublic {

    void onNativeAdLoadSuccess(String platform, View view, String type);

    void onNativeAdDidShown(String platform, String type);

    void onNativeAdClicked(String platform, String type);

    void onNativeAdDismissed(String platform, View view, String type);
}
