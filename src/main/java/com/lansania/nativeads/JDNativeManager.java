/*
 * Keeps native ad state for each ad unit in static maps and either shows a loaded ad as an overlay
 * window or hands it to a listener. For the window path, LoadNative creates one FrameLayout
 * container and one LansaNiaNative per unit, and its load callback caches the ad view in
 * nativeAdViews. showTargetAdUnit then puts that view in the container and adds the container
 * through WindowManager, and closeTargetAdUnit removes it. A non-blank style sends
 * showTargetAdUnit to loadCustomNative instead, which maps the style to a unit through
 * adStyleConfigs and passes the loaded view to nativeCustomAdListener; closeCustomAdUnit releases
 * that view. Event callbacks look up the stored object by unit id when they fire, and shows and
 * closes run their work on the main thread through ThreadUtil.
 */
package com.lansania.nativeads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.base.util.ThreadUtil;
import com.lansania.common.util.ReflectionTarget;
import com.jlog.JDAdMasterManager;
import com.branelin.BranelinSDKNativeAdListener;
import com.branelin.BranelinSDKNativeCustomAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so one set of maps and one window setup serve every activity that calls
 * in.
 */
public class JDNativeManager {
    /**
     * Set from the first activity passed to LoadNative and replaced by each window show with the
     * showing activity's manager; closeTargetAdUnit removes through whichever was set last.
     */
    private static WindowManager windowManager;
    /**
     * One object per window-path unit, created on that unit's first LoadNative and reused by later
     * loads; event callbacks and closeTargetAdUnit read the game entry from it.
     */
    private static Map<String, LansaNiaNative> nativeAdObjects = new HashMap<>();
    /**
     * Custom-path objects keyed by the unit resolved from a style; every loadCustomNative call
     * replaces the entry.
     */
    private static Map<String, LansaNiaNative> customNativeAdObjects = new HashMap<>();
    /**
     * Last loaded view per window-path unit; entries are overwritten by newer loads but never
     * removed in this class, so a later show reuses the cached view.
     */
    private static Map<String, View> nativeAdViews = new HashMap<>();
    /**
     * Loaded custom view per unit; while an entry is present the unit counts as having an ad out,
     * and closeCustomAdUnit removes it.
     */
    private static Map<String, View> customAdViews = new HashMap<>();
    /**
     * One set of layout params shared by every overlay window; gravity and token are filled in at
     * each show.
     */
    private static WindowManager.LayoutParams windowParams;
    /**
     * One container per window-path unit; whether it is attached to a window tells if that unit's
     * ad is currently up.
     */
    private static Map<String, FrameLayout> adContainers = new HashMap<>();
    /**
     * Rows mapping a style to a unit, read through the keys "adStyle" and "adUnitId"; fetched from
     * JDAdMasterManager only while the list is empty.
     */
    private static ArrayList<Map<String,String>>adStyleConfigs = new ArrayList<Map<String,String>>();
    /**
     * Unit of the last window show, used by closeTargetAdUnit when no attached container matches
     * the game entry.
     */
    private static String targetAdUnitId;
    /**
     * Shared scratch field, cleared and resolved again from a style at the start of
     * loadCustomNative and of each closeCustomAdUnit run.
     */
    private static String customAdUnitId;
    /**
     * Starts at 0, becomes 1 on every LoadNative, and otherwise changes only through
     * setNativeWidth.
     */
    private static int nativeWidth = 0;
    /**
     * Per-unit request gate holding "true" or "false"; a unit has no entry until its first custom
     * load.
     */
    private static Map<String, String> customLoadedFlags = new HashMap<>();

    /**
     * Prepares a window-path unit and requests an ad for it. The first call also builds the shared
     * window manager and params. A unit gets its container and object only once, so calling again
     * for the same unit just repeats the request. The load callback caches the ad view and routes
     * impression, click and close events to nativeAdListener.
     */
    @ReflectionTarget
    public static void LoadNative(String adUnitId, Activity mActivity) {

       // Runs on every load, so any width set earlier through setNativeWidth is replaced.
       nativeWidth = 1;


        // The layout params are created once and shared by every unit; each show takes the window
        // manager of its own activity.
        if (JDNativeManager.windowManager == null) {
            JDNativeManager.windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

            windowParams = new WindowManager.LayoutParams();

            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            windowParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE leaves key input with the activity underneath, and NOT_TOUCH_MODAL
            // lets touches outside the window's bounds reach it.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // The translucent status and navigation flags only exist from API 19, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
            windowParams.flags |=  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            // With WRAP_CONTENT height the window is only as tall as the ad view, and the gravity
            // set at show time places it.
            windowParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            windowParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        // Built on the application context once per unit and reused for every show;
        // showTargetAdUnit empties it before adding the view.
        if (!adContainers.containsKey(adUnitId)) {
            FrameLayout container = new FrameLayout(mActivity.getApplicationContext());
            adContainers.put(adUnitId, container);
        }


        if (nativeAdObjects == null) {
            nativeAdObjects = new HashMap<String, LansaNiaNative>();
        }

        LansaNiaNative mLansaNiaNative;

        // A unit that already has an object keeps the listener from its first load; only the
        // request below is repeated.
        if (nativeAdObjects.containsKey(adUnitId)) {
            mLansaNiaNative = nativeAdObjects.get(adUnitId);
            com.jlog.AdEventLog.warn("JDNativeManager--Load mLansaNiaNative exist");
        } else {
            mLansaNiaNative = new LansaNiaNative(mActivity, adUnitId,
                    new LansaNiaNative.LansaNiaNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(final NativeAd nativeAd) {

                            // A null view logs and leaves any view cached by an earlier load of
                            // this unit in place.
                            View nativeAdView = nativeAd.getBaseNativeAd().getNativeAdView();

                            if (nativeAdView == null) {
                                com.jlog.AdEventLog.warn("JDNativeManager---Fail to loadNativeAd---NativeAdView is not cached");
                            } else {
                                // Replaces any earlier view for the unit, so the next show uses
                                // the newest load.
                                nativeAdViews.put(adUnitId, nativeAdView);
                                com.jlog.AdEventLog.info("JDNativeManager--cacheMap--request");
                                com.jlog.AdEventLog.reportLoaded("native", adUnitId, nativeAd.getAdResponse());
                                nativeAd.setLansaNiaNativeEventListener(new NativeAd.LansaNiaNativeEventListener() {

                                    @Override
                                    public void onImpression(View view) {

                                        // Reads the unit's object when the event fires, to report
                                        // the game entry set by the last show.
                                        LansaNiaNative  tempNativeAd = nativeAdObjects.get(adUnitId);
                                        BranelinSDKNativeAdListener listener = LansaNiaNative.nativeAdListener;

                                        if (listener != null && tempNativeAd != null) {
                                            listener.onNativeAdDidShown(tempNativeAd.getCurrentTryToShowGameEntry());
                                        }
                                    }

                                    @Override
                                    public void onClick(View view) {

                                        LansaNiaNative tempLansaNiaNative = nativeAdObjects.get(adUnitId);
                                        BranelinSDKNativeAdListener listener = LansaNiaNative.nativeAdListener;

                                        if (listener != null && tempLansaNiaNative != null) {
                                            listener.onNativeAdClicked(tempLansaNiaNative.getCurrentTryToShowGameEntry());
                                        }
                                    }

                                    @Override
                                    public void onClose(View view) {

                                        // A close from the ad itself goes through
                                        // closeTargetAdUnit with isError false, so the dismissal
                                        // is reported and the listener told.
                                        LansaNiaNative tempNativeAd = nativeAdObjects.get(adUnitId);

                                        if(tempNativeAd!=null){
                                            closeTargetAdUnit(tempNativeAd.getCurrentTryToShowGameEntry(),false);
                                        }

                                    }
                                });
                            }

                        }

                        @Override
                        public void onNativeFail(NativeErrorCode mErrorCode) {

                            // The failure is only reported; no retry is made, and a view cached by
                            // an earlier load stays usable.
                            com.jlog.AdEventLog.reportLoadFailed("native", adUnitId, mErrorCode, 1);
                        }
                    });

            nativeAdObjects.put(adUnitId, mLansaNiaNative);
        }

        // Runs for both a new and a reused object.
        mLansaNiaNative.makeRequest();
        com.jlog.AdEventLog.info("JDNativeManager---LoadNative");
    }

    /**
     * Removes a window-path unit's overlay window on the main thread. A missing or detached
     * container only logs. When isError is true the window is still removed, but no dismissal is
     * reported or sent to the listener.
     */
    public static void closeTargetAdUnit(final String gameEntry, final boolean isError) {

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // The container is that of the shown unit whose ad was shown for gameEntry, or
                // else that of targetAdUnitId, the unit last passed to showTargetAdUnit.
                String adUnitId = targetAdUnitId;
                // The last match in map iteration order wins. Example: if unit A's object holds
                // entry "level1" and A's container is attached, a close for "level1" removes A's
                // window even when B was shown last.
                for (Map.Entry<String, LansaNiaNative> shown : nativeAdObjects.entrySet()) {
                    FrameLayout container = adContainers.get(shown.getKey());
                    if (gameEntry != null && gameEntry.equals(shown.getValue().getCurrentTryToShowGameEntry())
                            && container != null && ViewCompat.isAttachedToWindow(container)) {
                        adUnitId = shown.getKey();
                    }
                }
                FrameLayout pendingAdContainer = adContainers.get(adUnitId);

                // A null container means the chosen unit never went through LoadNative.
                if (pendingAdContainer == null) {
                    com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + adUnitId + "---The " + adUnitId + " Container is cached");
                    return;
                };

                // A detached container means no window is up, for instance after an earlier close,
                // so a repeated close does nothing.
                if (!ViewCompat.isAttachedToWindow(pendingAdContainer)) {
                    com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + adUnitId + "---The container is not attached to window");
                    return;
                }

                // An exception from removal or reporting is caught and logged, and the steps after
                // it are skipped.
                try{
                    windowManager.removeView(pendingAdContainer);
                    LansaNiaNative tempNativeAd = nativeAdObjects.get(adUnitId);
                    if(!isError){
                        if(tempNativeAd!=null){
                            com.jlog.AdEventLog.reportDismissed("native", adUnitId, tempNativeAd.getCurrentTryToShowGameEntry() ,tempNativeAd.getAdResponse());
                            if(LansaNiaNative.nativeAdListener!=null){
                                LansaNiaNative.nativeAdListener.onNativeAdDismissed(tempNativeAd.getCurrentTryToShowGameEntry());
                            }

                        }

                    }
                    com.jlog.AdEventLog.info("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + adUnitId + "---ad window removed");
                }catch (Exception closeException){
                    com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + adUnitId + "---closeException:" + closeException.toString());
                }
            }
        });
    }


    /**
     * Rounds half up for positive values by adding 0.5 before the int cast truncates; for example
     * 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, so 28.
     */
    @ReflectionTarget
    public static int dp2px(Context context, float dp) {
        return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getNativeWidth() {
        return nativeWidth;
    }

    /**
     * Resolves a style to a unit and requests a custom ad for it. Instead of being shown, the
     * loaded view goes to nativeCustomAdListener together with the game entry and style. A style
     * with no mapping returns before any request. A view still held for the unit is closed first,
     * and customLoadedFlags keeps a second request from starting while one is in flight.
     */
    public static void loadCustomNative(final String adStyle, final Activity activity, final String gameEntry) {

        // Fetched once; if the result is empty, the next call fetches again.
        if(adStyleConfigs.isEmpty()){
            adStyleConfigs = JDAdMasterManager.getAdStyleUnits();
        }


        customAdUnitId = null;

        // There is no break, so when several rows share the style, the last row's unit wins.
        for(Map<String,String> map:adStyleConfigs) {
            if(map.get("adStyle").equals(adStyle)){
                customAdUnitId = map.get("adUnitId");
            }
        }

        com.jlog.AdEventLog.info("JDNativeManager--adUnitIdAdnStyle="+adStyleConfigs);

        if(customAdUnitId==null){
            com.jlog.AdEventLog.info("JDNativeManager--adUnitID--null");
            return;
        };
        // The load's callbacks keep to this unit, whatever a later call resolves.
        final String adUnitId = customAdUnitId;

        if(customNativeAdObjects==null){
            customNativeAdObjects = new HashMap<>();
        };


        // A new LansaNiaNative is built on every call and replaces the one stored for the unit;
        // callbacks reach the stored object through the map.
        LansaNiaNative tempLansaNiaNative = new LansaNiaNative(activity, customAdUnitId, new LansaNiaNative.LansaNiaNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {

                View customNativeAdView = nativeAd.getBaseNativeAd().getNativeAdView();



                if (customNativeAdView == null) {
                    com.jlog.AdEventLog.warn("JDNativeManager---Fail to loadNativeAd---NativeAdView is not cached");
                } else {

                    // Holding the view here is how a later load or closeCustomAdUnit learns that
                    // an ad is out for this unit.
                    customAdViews.put(adUnitId, customNativeAdView);

                    com.jlog.AdEventLog.reportLoaded("native",adUnitId,nativeAd.getAdResponse());

                    com.jlog.AdEventLog.info("JDNativeManager--cacheCustomMap--request");

                    nativeAd.setLansaNiaNativeEventListener(new NativeAd.LansaNiaNativeEventListener() {

                        @Override
                        public void onImpression(View view) {

                            // These callbacks read the object stored for this ad's unit when
                            // the event fires, so a later load of the same unit takes over.
                            LansaNiaNative  tempNativeAd = customNativeAdObjects.get(adUnitId);
                            BranelinSDKNativeCustomAdListener listener = LansaNiaNative.nativeCustomAdListener;

                            if (listener != null && tempNativeAd !=null) {
                                listener.onNativeAdDidShown(tempNativeAd.getCurrentTryToShowGameEntry(),adStyle);
                            }
                        }

                        @Override
                        public void onClick(View view) {

                            LansaNiaNative tempNativeAd = customNativeAdObjects.get(adUnitId);
                            BranelinSDKNativeCustomAdListener listener = LansaNiaNative.nativeCustomAdListener;

                            if (listener != null && tempNativeAd !=null) {
                                listener.onNativeAdClicked(tempNativeAd.getCurrentTryToShowGameEntry(),adStyle);
                            }
                        }

                        @Override
                        public void onClose(View view) {

                            LansaNiaNative tempNativeAd = customNativeAdObjects.get(adUnitId);


                            if(tempNativeAd!=null){
                                closeCustomAdUnit(tempNativeAd.getCurrentTryToShowGameEntry(),false,adStyle);
                            }

                        }
                    });


                    // Ties the game entry of the call that started this load to the stored object,
                    // so later events report that entry.
                    LansaNiaNative tempNativeAd = customNativeAdObjects.get(adUnitId);


                    if(tempNativeAd!=null){
                        tempNativeAd.setCurrentTryToShowGameEntry(gameEntry);
                    }

                    // The listener receives the view itself; placing it on screen is left to the
                    // listener.
                    BranelinSDKNativeCustomAdListener listener = LansaNiaNative.nativeCustomAdListener;
                    if(listener != null) {
                        listener.onNativeAdLoadSuccess(tempNativeAd.getCurrentTryToShowGameEntry(), customNativeAdView, adStyle);
                    }

                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                com.jlog.AdEventLog.reportLoadFailed("native",adUnitId,nativeErrorCode,1);
                com.jlog.AdEventLog.warn("JDNativeManager--customLoad failed");
                // Setting an existing flag back to "true" lets the next loadCustomNative for this
                // unit request again after a failure.
                if(customLoadedFlags.containsKey(adUnitId)){
                    customLoadedFlags.put(adUnitId,"true");
                }
            }
        });


        customNativeAdObjects.put(customAdUnitId,tempLansaNiaNative);

        // A view from an earlier load that is still held is dismissed before the new request; the
        // close itself runs later on the main thread.
        if(customAdViews.containsKey(customAdUnitId)){
            closeCustomAdUnit(tempLansaNiaNative.getCurrentTryToShowGameEntry(),false,adStyle);
        };

        // "true" means a new request may start; "false" means one is in flight
        if(customLoadedFlags.containsKey(customAdUnitId)){
            String isLoading = customLoadedFlags.get(customAdUnitId);

            // Example: on the first call for a unit there is no flag, so it becomes "false" and
            // the request goes out. A second call before a failure or a close finds "false" and
            // returns without requesting. A successful load leaves the flag "false" until
            // closeCustomAdUnit runs.
            if("true".equals(isLoading)){
                customLoadedFlags.put(customAdUnitId,"false");
            }else{
                return;
            }

        }else{
            customLoadedFlags.put(customAdUnitId,"false");
        }

        tempLansaNiaNative.makeRequest();
        com.jlog.AdEventLog.info("JDNativeManager---customLoadNative");

    }

    /**
     * On the main thread, resolves the style to a unit again, reports the dismissal and passes the
     * held view to nativeCustomAdListener, then forgets the view and reopens the unit for
     * requests. It does nothing when the style has no unit, no view is held, or no object is
     * stored. With isError true, or with no listener set, it returns before removing the view, so
     * the view stays held and the flag is unchanged.
     */
    public static void closeCustomAdUnit(final String gameEntry, final boolean isError, final String adStyle) {

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                customAdUnitId = null;

                // Only loadCustomNative fills adStyleConfigs, so before any custom load no style
                // resolves and the close returns.
                for(Map<String,String> map:adStyleConfigs) {
                    if(map.get("adStyle").equals(adStyle)){
                        customAdUnitId = map.get("adUnitId");
                    }
                }



                if(customAdUnitId == null){

                    com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:null");

                    return;
                };

                if (!customAdViews.containsKey(customAdUnitId)) {
                    com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + customAdUnitId + "---cacheCustomView don't containsKey adUnitId");
                    return;
                };

                View customAdView = customAdViews.get(customAdUnitId);
                LansaNiaNative tempLansaNiaNative = customNativeAdObjects.get(customAdUnitId);


                if(tempLansaNiaNative == null){
                    return;
                }

                if(!isError){
                    if(tempLansaNiaNative!=null){
                        com.jlog.AdEventLog.reportDismissed("native", customAdUnitId, tempLansaNiaNative.getCurrentTryToShowGameEntry() ,tempLansaNiaNative.getAdResponse());
                        BranelinSDKNativeCustomAdListener listener = LansaNiaNative.nativeCustomAdListener;
                        if(listener!=null){
                            listener.onNativeAdDismissed(tempLansaNiaNative.getCurrentTryToShowGameEntry(),customAdView,adStyle);
                        }else{
                            return;
                        }
                    }
                }else{
                    return;
                }


                // Only reached after a non-error close with a listener set; from here a new load
                // for the unit may request again.
                customAdViews.remove(customAdUnitId);
                if(customLoadedFlags.containsKey(customAdUnitId)){
                    customLoadedFlags.put(customAdUnitId,"true");
                }

                com.jlog.AdEventLog.info("JDNativeManager--cacheCustomView remove");

            }
        });

    }

    /**
     * A later LoadNative sets the value back to 1.
     */
    public static void setNativeWidth(int width) {
        nativeWidth = width;
    }

    /**
     * A blank style shows the cached window-path ad of adUnitId as an overlay on mActivity, on the
     * main thread. Any other style goes to loadCustomNative with the same activity and game entry,
     * and adUnitId is then unused.
     */
    public static void showTargetAdUnit(final String gameEntry, final String adUnitId, final String style ,final Activity mActivity) {

        com.jlog.AdEventLog.info("JDNativeManager--style--"+style);

        // For example "  " counts as blank and takes the window path, while any non-blank style is
        // treated as a custom style.
        if(style==null||style.length()==0||style.equals("")|| style.trim().isEmpty()){

            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    View nativeAdView;

                    // Recorded before any check, so closeTargetAdUnit later falls back to this unit
                    // even if the show below returns early.
                    targetAdUnitId = adUnitId;

                    nativeAdView = nativeAdViews.get(targetAdUnitId);

                    if (nativeAdView != null) {

                        FrameLayout pendingAdContainer = adContainers.get(targetAdUnitId);

                        if (pendingAdContainer == null) {
                            com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + targetAdUnitId + "---The container is not cached");
                            return;
                        }

                        // An attached container means this unit's window is already up, so a
                        // second show is skipped rather than adding the container twice.
                        if (ViewCompat.isAttachedToWindow(pendingAdContainer)) {
                            com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + targetAdUnitId + "---The container is attached to window");
                            return;
                        }

                        LansaNiaNative tempNativeAd = nativeAdObjects.get(targetAdUnitId);

                        if (tempNativeAd != null) {

                            // Set before the window is added, so impression, click and close
                            // events report this show's entry.
                            tempNativeAd.setCurrentTryToShowGameEntry(gameEntry);
                        }




                       FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        try {
                                // Centres the window, which is only as tall as the ad view, and
                                // stays in the shared params for later windows.
                                windowParams.gravity = Gravity.CENTER;
                                // addView throws if the view still has a parent, so the container
                                // is emptied first; this covers a view left in it by an earlier
                                // show.
                                pendingAdContainer.removeAllViews();
                                nativeAdView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                pendingAdContainer.addView(nativeAdView, adLayoutParams);

                            // The window goes on this show's activity, with its own token.
                            windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                            windowParams.token = null;
                            windowManager.addView(pendingAdContainer, windowParams);

                            com.jlog.AdEventLog.info("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + targetAdUnitId + "---showNativeAdFixed---ad window added");

                        } catch (Exception showException) {

                            // Any failure while building or adding the window is logged and the
                            // show is dropped; the game entry set above stays on the object.
                            com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + targetAdUnitId + "---showException:" + showException.toString());
                        }


                    } else {

                        com.jlog.AdEventLog.warn("JDNativeManager---gameEntry:" + gameEntry + "---adUnitID:" + targetAdUnitId + "---Fail to showNativeAdFixed---No cache");
                    }


                }
            });


        } else {

            com.jlog.AdEventLog.info("JDNativeManager--loadCustomNative--Activity--"+mActivity);
            // The custom path adds no window; the loaded view reaches the custom listener instead.
            loadCustomNative(style,mActivity,gameEntry);
        }


    }

}
