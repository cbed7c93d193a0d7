/*
 * Splash ad adapter that requests one splash ad from the TTAdSdk library, using the "codeid"
 * server extra and a 1080x1920 image size. Load errors and timeouts both become onSplashFailed. A
 * loaded ad gets its interaction listener first, and then its view goes to onSplashLoaded. Clicks
 * and shows are forwarded, and skip and time-over both become dismissal. show does nothing; the
 * host receives the view at load time.
 */
package com.mopub.splashads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.lansania.splashads.CustomEventSplash;

import java.util.Map;

public class ChuanshanjiaSplash extends CustomEventSplash {

    @Override
    protected void loadSplash(Context context, Map<String, String> serverExtras, CustomEventSplashListener customEventSplashListener) {
        final String codeId = serverExtras.get("codeid");

        final TTAdManager ttAdManager = TTAdSdk.getAdManager();
        Log.d("LManager","ChuanshanjiaSplash"+"---code:"+codeId);
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        ttAdNative.loadSplashAd(
                new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build(), new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("LManager","ChuanshanjiaSplash"+"---onError:"+code+"---message:"+message);
                        customEventSplashListener.onSplashFailed(code,message);

                    }

                    @Override
                    public void onTimeout() {
                        Log.e("LManager","ChuanshanjiaSplash"+"---onTimeout");
                        // A timeout comes with no library code, so it is mapped to
                        // NETWORK_TIMEOUT's int code and its name.
                        customEventSplashListener.onSplashFailed(LansaNiaErrorCode.NETWORK_TIMEOUT.getIntCode(),LansaNiaErrorCode.NETWORK_TIMEOUT.toString());
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                        Log.d("LManager","ChuanshanjiaSplash"+"---onSplashAdLoad");
                        if (ttSplashAd == null){
                            return;
                        }
                        View adview = ttSplashAd.getSplashView();

                        //设置SplashView的交互监听器
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                customEventSplashListener.onSplashClicked();
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                customEventSplashListener.onSplashShow();
                            }


                            // Skipping and the countdown ending both report the same dismissed
                            // event, so the host cannot tell them apart.
                            @Override
                            public void onAdSkip() {
                                customEventSplashListener.onSplashDismissed();
                            }

                            @Override
                            public void onAdTimeOver() {

                                customEventSplashListener.onSplashDismissed();
                            }
                        });

                        customEventSplashListener.onSplashLoaded(adview);
                    }
                }
        );
    }


    @Override
    protected void show(FrameLayout frameLayout) {

    }
}
