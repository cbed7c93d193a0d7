/*
 * Native ad adapter that loads one express ad from the TTAdSdk library and reports the result to
 * the host listener. loadNativeAd checks serverExtras for a non-empty "codeid" and passes it, with
 * the isTemplate flag, to a new ChuanshanjiaNativeAd. That object builds an AdSlot sized by the
 * shared JDNativeManager width or by the screen width, loads the ad and renders it. It reports a
 * loaded ad only after rendering succeeds. Clicks, impressions and dislike selections flow back
 * through the BaseNativeAd notify methods.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lansania.common.util.Dips;
import com.lansania.nativeads.BaseNativeAd;
import com.lansania.nativeads.CustomEventNative;
import com.lansania.nativeads.JDNativeManager;
import com.lansania.nativeads.NativeErrorCode;

import java.util.List;
import java.util.Map;

public class ChuanshanjiaNative extends CustomEventNative {

    @Override
    protected void loadNativeAd(@NonNull final Context context,
                                @NonNull final CustomEventNativeListener customEventNativeListener,
                                @NonNull final Map<String, Object> localExtras, @NonNull final Map<String, String> serverExtras) {


        // An empty map fails here, before the key check, with its own log line.
        if (serverExtras.size() == 0) {
            Log.e("LManager", "ChuanshanjiaNative--loadBanner--Error-1--null serverExtras");
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        if (serverExtras.containsKey("codeid")) {
            String codeid = serverExtras.get("codeid");
            // A codeid key that is present but null or empty is a configuration failure too.
            if (codeid == null || codeid.length() == 0) {
                Log.e("LManager", "ChuanshanjiaNative--loadBanner--Error-0 codeid is null");
                customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                return;
            }
            // Boolean.parseBoolean returns false for a missing key or for any value other than
            // "true" (case ignored), and false makes loadAd fail with UNSPECIFIED.
            boolean isTemplate = Boolean.parseBoolean(serverExtras.get("isTemplate"));
            final ChuanshanjiaNativeAd chuanshanjiaNativeAd = new ChuanshanjiaNativeAd(customEventNativeListener);
            chuanshanjiaNativeAd.loadAd(context,isTemplate,codeid);
        } else {
            Log.e("LManager", "ChuanshanjiaNative--loadBanner--Error-2--serverExtras not contain codeid");
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
            return;
        }

    }

    static class ChuanshanjiaNativeAd extends BaseNativeAd {

        /**
         * Stays null until the ad list arrives; destroy checks for that.
         */
        private TTNativeExpressAd mTTAd;
        private CustomEventNativeListener mCustomEventNativeListener;

        ChuanshanjiaNativeAd(CustomEventNativeListener customEventNativeListener) {
            mCustomEventNativeListener = customEventNativeListener;
        }

        @Override
        public void destroy() {
           // Before a successful load there is no ad to release.
           if (mTTAd != null){
               mTTAd.destroy();
           }
        }

        /**
         * prepare and clear do nothing here; the ad's view is supplied through setNativeAdView
         * once rendering succeeds.
         */
        @Override
        public void prepare(@NonNull View view) {

        }

        @Override
        public void clear(@NonNull View view) {

        }

        void loadAd(Context context,boolean isTemplate,String codeid){
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);


            // A width of 1 or less, including an unset 0, means use the screen width. For example,
            // 1 becomes 0, while 320 is kept and passed as 320.
            int nativeWidth = JDNativeManager.getNativeWidth();
            if (nativeWidth <= 1) {
                nativeWidth = 0;
            } else {
                nativeWidth = JDNativeManager.getNativeWidth();
            }
            // Resets the shared width so a width set for one load does not carry over; the next
            // load uses the screen width unless a caller sets it again.
            JDNativeManager.setNativeWidth(0);

            AdSlot custom = null;
            if (nativeWidth == 0) {
                // The screen width is converted from pixels to dips. getScreenWidth returns -1
                // only for a null context.
                custom = new AdSlot.Builder()
                        .setExpressViewAcceptedSize(Dips.pixelsToFloatDips(getScreenWidth(context), context), 0)
                        .setCodeId(codeid)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .build();
            } else {
                custom = new AdSlot.Builder()
                        .setExpressViewAcceptedSize(nativeWidth, 0)
                        .setCodeId(codeid)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .build();
            }
            // Only template ads are handled; a non-template request fails at once, without any
            // load request.
            if (isTemplate) {
                ttAdNative.loadNativeExpressAd(custom, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Log.e("LManager", "ChuanshanjiaNative---onError:" + errorMsg);
                        // Every load error is reported as NETWORK_NO_FILL, whatever code the
                        // library gives.
                        mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty or null list counts as a server error; otherwise only the first
                        // ad is used, which matches setAdCount(1).
                        if (list == null || list.size() == 0) {
                            mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE);
                            return;
                        }

                        mTTAd = list.get(0);
                        // Attached before render() is called, so the render callbacks reach this
                        // listener.
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                notifyAdImpressed();
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Log.e("LManager", "ChuanshanjiaNative---onRenderFail:" + msg);
                                mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE);
                            }

                            // onNativeAdLoaded is sent here rather than at load time, so the host
                            // receives the ad only after its rendered view is set.
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                setNativeAdView(view);
                                mCustomEventNativeListener.onNativeAdLoaded(ChuanshanjiaNativeAd.this);
                            }
                        });
                        mTTAd.render();
                        //dislike设置
                        mTTAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                Log.e("LManager", "ChuanshanjiaNative---onSelected");
                                notifyAdClosed();
                            }

                            @Override
                            public void onCancel() {
                                Log.e("LManager", "ChuanshanjiaNative---onCancel");
                            }
                        });
                    }

                });
            } else {
                mCustomEventNativeListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }

        /**
         * Returns the full physical width in pixels through getRealSize on API 17 and later, the
         * getSize width on older versions, and -1 for a null context.
         */
        static int getScreenWidth(Context context) {
            if (context == null) {
                return -1;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point);
            }
            return point.x;
        }

    }
}
