/*
 * Drives native ads through JDNativeManager and LansaNiaNative, with ad responses placed in the
 * static AD_SERVER map so that each unit id resolves to an adapter class name and its extras.
 * Before each test a log host is started and the analytics SDK is pointed at it, the mediation
 * network is initialized, and the static listeners are replaced with ones from TestSupport that
 * record events into heard and custom views into customViews. Tests load a unit, show it under a
 * game entry such as level_1 and close it, idling the main looper between steps so that posted
 * work runs in order.
 */
package com.lansania.nativeads;

import static com.branelin.TestSupport.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.branelin.BranelinAnalysisSDK;
import com.branelin.TestSupport;
import com.lansania.network.AdResponse;
import com.mopub.mobileads.MMediationAdapterConfiguration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.LogHost;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private final List<View> customViews = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the analytics events posted to it; it is started before each test and stopped after
     * it.
     */
    private final LogHost logHost = new LogHost("YOUR_POST_MASK_KEY");

    @Before
    public void setUp() throws Exception {
        logHost.start();
        BranelinAnalysisSDK.onCreate(activity);
        // Analytics events go to the log host's url, where the first test reads them back.
        BranelinAnalysisSDK.init("MyGame", "channel_7", "app1", "key1", logHost.url(), "clientlog/light_client_log");
        LansaNiaNative.AD_SERVER.put("native_unit", new AdResponse("com.mopub.nativeads.ChuanshanjiaNative", extras("codeid", "901", "isTemplate", "true")));
        // Reuses the same response under a second unit id, so a test can load it without touching
        // native_unit.
        LansaNiaNative.AD_SERVER.put("second_native_unit", LansaNiaNative.AD_SERVER.get("native_unit"));
        // The custom_native style resolves to this unit, as the first test's dismissed event shows
        // with adUnitId custom_native_unit and placementId 902.
        LansaNiaNative.AD_SERVER.put("custom_native_unit", new AdResponse("com.mopub.mobileads.MMediationExpressNative", extras("placement_id", "902", "isTemplate", "true")));
        new MMediationAdapterConfiguration().initializeNetwork(activity, extras("appid", "5001"), (adapter, code) -> { });
        // The listeners are static, so they are replaced in every test so that events land in this
        // test's lists.
        LansaNiaNative.nativeAdListener = TestSupport.nativeAdListener(heard);
        LansaNiaNative.nativeCustomAdListener = TestSupport.nativeCustomAdListener(heard, customViews);
        idle();
    }

    @After
    public void stopHost() {
        logHost.stop();
    }

    @Test
    public void aNativeAdLoadsShowsInItsWindowAndCloses() throws Exception {
        JDNativeManager.LoadNative("native_unit", activity);
        idle();
        // An empty style shows the plain loaded ad under the given entry.
        JDNativeManager.showTargetAdUnit("level_1", "native_unit", "", activity);
        idle();
        JDNativeManager.closeTargetAdUnit("level_1", false);
        idle();
        // With the custom_native style, the ad is loaded for this call and reported through the
        // custom listener as custom loaded.
        JDNativeManager.showTargetAdUnit("level_2", "native_unit", "custom_native", activity);
        idle();
        JDNativeManager.closeCustomAdUnit("level_2", false, "custom_native");
        assertEquals(Arrays.asList("shown level_1", "dismissed level_1",
                "custom loaded level_2 custom_native", "custom dismissed level_2 custom_native"), heard);
        // Each load and dismissal is reported through the analytics, with the mediation detail.
        TestSupport.until(() -> logHost.events("SDK_AdDismissed").size() == 2);
        // The first load event names the ChuanshanjiaNative adapter.
        JSONObject loaded = logHost.events("SDK_AdLoaded").get(0).getJSONObject("params");
        assertEquals("com.mopub.nativeads.ChuanshanjiaNative", loaded.getString("adapter"));
        JSONObject dismissed = logHost.events("SDK_AdDismissed").get(1).getJSONObject("params");
        assertEquals("custom_native_unit", dismissed.getString("adUnitId"));
        assertEquals("level_2", dismissed.getString("gameEntry"));
        assertEquals("902", dismissed.getString("placementId"));
    }

    @Test
    public void eachAdapterLoadsARenderedTemplateViewOrFails() {
        for (String adapter : new String[]{"com.mopub.nativeads.ChuanshanjiaNative", "com.mopub.mobileads.MMediationExpressNative"}) {
            // For both adapters, template extras give a view, empty extras give a configuration
            // error, and isTemplate false gives UNSPECIFIED.
            assertTrue(adapter, load(adapter, extras("codeid", "901", "placement_id", "902", "isTemplate", "true")) instanceof View);
            assertEquals(adapter, NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR, load(adapter, extras()));
            assertEquals(adapter, NativeErrorCode.UNSPECIFIED, load(adapter, extras("codeid", "901", "placement_id", "902", "isTemplate", "false")));
        }
    }

    /**
     * Loads through the host with the given adapter: the ad's view, or the error.
     */
    private Object load(String adapter, Map<String, String> serverExtras) {
        LansaNiaNative.AD_SERVER.put("unit", new AdResponse(adapter, serverExtras));
        // A one-element array lets the anonymous listener store the outcome; idle runs the
        // callbacks before the result is read.
        final Object[] result = new Object[1];
        new LansaNiaNative(activity, "unit", new LansaNiaNative.LansaNiaNativeNetworkListener() {
            public void onNativeLoad(NativeAd nativeAd) {
                // The loaded ad's view is kept as the result, not the NativeAd itself.
                result[0] = nativeAd.getBaseNativeAd().getNativeAdView();
            }

            public void onNativeFail(NativeErrorCode errorCode) {
                result[0] = errorCode;
            }
        }).makeRequest();
        idle();
        return result[0];
    }

    @Test
    public void showNeedsALoadedAdAndShowsItOnce() {
        // Showing a unit that was never loaded, then closing it, reports nothing.
        JDNativeManager.showTargetAdUnit("level_1", "never_loaded", "", activity);
        idle();
        JDNativeManager.closeTargetAdUnit("level_1", false);
        assertTrue(heard.isEmpty());
        JDNativeManager.LoadNative("second_native_unit", activity);
        idle();
        JDNativeManager.showTargetAdUnit("level_1", "second_native_unit", "", activity);
        idle();
        // Showing the same ad again under the same entry adds no second shown event.
        JDNativeManager.showTargetAdUnit("level_1", "second_native_unit", "", activity);
        idle();
        JDNativeManager.closeTargetAdUnit("level_1", false);
        assertEquals(Arrays.asList("shown level_1", "dismissed level_1"), heard);
    }

    @Test
    public void closingOneOfTwoShownAdsTakesDownThatOne() {
        // Two units sharing one response are loaded side by side, and each is shown under its own
        // entry.
        for (String unit : new String[]{"top_native_unit", "bottom_native_unit"}) {
            LansaNiaNative.AD_SERVER.put(unit, LansaNiaNative.AD_SERVER.get("native_unit"));
            JDNativeManager.LoadNative(unit, activity);
        }
        idle();
        JDNativeManager.showTargetAdUnit("level_1", "top_native_unit", "", activity);
        JDNativeManager.showTargetAdUnit("level_2", "bottom_native_unit", "", activity);
        idle();
        JDNativeManager.closeTargetAdUnit("level_1", false);
        JDNativeManager.closeTargetAdUnit("level_2", false);
        idle();
        // Each close takes down only its own entry's ad, in the order the entries were closed.
        assertEquals(Arrays.asList("shown level_1", "shown level_2", "dismissed level_1", "dismissed level_2"), heard);
    }

    @Test
    public void aCustomStyleMissingFromTheTableLoadsNothingNorTurnsALoadInFlightAside() {
        // An empty unit with the custom_native style still loads and shows.
        JDNativeManager.showTargetAdUnit("level_5", "", "custom_native", activity);
        // An unknown style loads nothing and leaves the level_5 load, still in flight,
        // undisturbed.
        JDNativeManager.showTargetAdUnit("level_3", "custom_native_unit", "no_such_style", activity);
        idle();
        JDNativeManager.closeCustomAdUnit("level_5", false, "custom_native");
        assertEquals(Arrays.asList("custom loaded level_5 custom_native", "custom dismissed level_5 custom_native"), heard);
    }

    @Test
    public void aSetWidthAppliesToOneLoadOnly() {
        // The width set here applies to the next load only, and afterwards it reads as 0 again.
        JDNativeManager.setNativeWidth(200);
        JDNativeManager.showTargetAdUnit("level_4", "", "custom_native", activity);
        idle();
        JDNativeManager.closeCustomAdUnit("level_4", false, "custom_native");
        JDNativeManager.showTargetAdUnit("level_4", "", "custom_native", activity);
        idle();
        JDNativeManager.closeCustomAdUnit("level_4", false, "custom_native");
        assertEquals(2, customViews.size());
        assertEquals(200, customViews.get(0).getLayoutParams().width);
        // The second load falls back to the full display width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, customViews.get(1).getLayoutParams().width);
        assertEquals(0, JDNativeManager.getNativeWidth());
    }
}
