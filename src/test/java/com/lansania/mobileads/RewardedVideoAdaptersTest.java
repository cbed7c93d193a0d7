/*
 * Runs each rewarded-video adapter through the host's two-step load, checkAndInitializeSdk and
 * then loadWithSdkInitialized, and reads back the static events list of
 * LansaNiaRewardedVideoManager. Each entry holds the adapter's simple name, the unit id and the
 * event. Before each test the activity gets a content view, two networks are initialized with app
 * ids, and the main looper is idled so their setup finishes. load empties events first, so each
 * assertion sees only that load and what follows it.
 */
package com.lansania.mobileads;

import static com.branelin.TestSupport.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.branelin.TestSupport;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mopub.mobileads.ChuanshanjiaAdapterConfiguration;
import com.mopub.mobileads.MMediationAdapterConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the mediation host: creates each adapter by class name, has it initialize its SDK, loads
 * it, then shows it; the adapters report to LansaNiaRewardedVideoManager.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdaptersTest {
    private static final String[] ADAPTERS = {"com.mopub.mobileads.GDTRewardedVideo", "com.mopub.mobileads.KsRewardedVideo",
            "com.mopub.mobileads.ChuanshanjiaRewardedVideo", "com.mopub.mobileads.MMediationRewardedVideo"};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void giveTheActivityAView() {
        // Gives android.R.id.content exactly one child, so the guide test can count a second child
        // placed over it.
        activity.setContentView(new View(activity));
    }

    @Before
    public void initNetworks() {
        new ChuanshanjiaAdapterConfiguration().initializeNetwork(activity, extras("appid", "5101"), (adapter, code) -> { });
        new MMediationAdapterConfiguration().initializeNetwork(activity, extras("appid", "5001"), (adapter, code) -> { });
        // Runs the initialization work posted to the main thread before any test loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CustomEventRewardedVideo load(String adapter, Map<String, String> serverExtras) throws Exception {
        // Instantiates the adapter by name; the second overload takes an existing instance, so a
        // test can keep a reference to it before loading.
        return load((CustomEventRewardedVideo) Class.forName(adapter).newInstance(), serverExtras);
    }

    private CustomEventRewardedVideo load(CustomEventRewardedVideo video, Map<String, String> serverExtras) throws Exception {
        // events is static and shared by all adapters, so it is emptied before each load.
        LansaNiaRewardedVideoManager.events.clear();
        String adapter = video.getClass().getName();
        boolean initialized = video.checkAndInitializeSdk(activity, new HashMap<String, Object>(), serverExtras);
        // The GDT and Ks adapters answer true whatever happens; the others answer their network's init.
        assertTrue(adapter, initialized || adapter.equals(ADAPTERS[0]) || adapter.equals(ADAPTERS[1]));
        video.loadWithSdkInitialized(activity, new HashMap<String, Object>(), serverExtras);
        // Delivers the load callbacks before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    @Test
    public void eachAdapterLoadsThenShowsAndRewards() throws Exception {
        for (String adapter : ADAPTERS) {
            CustomEventRewardedVideo video = load(adapter, extras("codeid", "8001", "placement_id", "8001"));
            assertTrue(adapter, video.hasVideoAvailable());
            video.showVideo();
            TestSupport.idleFor(5);
            // Each entry starts with the simple class name and unit id, for example
            // KsRewardedVideo 8001 loadSuccess.
            String name = adapter.substring(adapter.lastIndexOf('.') + 1) + " 8001 ";
            // The completed entry carries the reward amount and label: 1 ks from the Ks adapter, 1
            // test from the other three.
            String reward = adapter.endsWith("KsRewardedVideo") ? "1 ks" : "1 test";
            assertEquals(Arrays.asList(name + "loadSuccess", name + "started", name + "completed " + reward, name + "closed"),
                    LansaNiaRewardedVideoManager.events);
        }
    }

    @Test
    public void aGuideRateOf100PutsABlockOverTheActivityThatATapRemoves() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A guide rate of 100 adds a second child over the content; a value that is not a number
        // adds nothing.
        for (String guideRate : new String[]{"100", "lots"}) {
            load(ADAPTERS[2], extras("codeid", "8001", "guideRate", guideRate)).showVideo();
            TestSupport.idleFor(5);
            assertEquals(guideRate, guideRate.equals("100") ? 2 : 1, content.getChildCount());
            if (guideRate.equals("100")) {
                // Tapping the overlay removes it and leaves only the original view.
                assertTrue(content.getChildAt(1).performClick());
                assertEquals(1, content.getChildCount());
            }
        }
    }

    @Test
    public void loadNeedsACodeIdAndShowNeedsALoad() throws Exception {
        for (String adapter : ADAPTERS) {
            // Without any id, the first reported event is a load failure.
            load(adapter, extras());
            assertTrue(adapter, LansaNiaRewardedVideoManager.events.get(0).endsWith("loadFailure INTERNAL_ERROR"));
            CustomEventRewardedVideo video = load(adapter, extras("codeid", "", "placement_id", ""));
            // With empty ids, exactly one event is reported: the load failure.
            assertEquals(adapter, 1, LansaNiaRewardedVideoManager.events.size());
            assertTrue(adapter, LansaNiaRewardedVideoManager.events.get(0).endsWith("loadFailure INTERNAL_ERROR"));
            LansaNiaRewardedVideoManager.events.clear();
            video.showVideo();
            // Showing after a failed load reports a playback error instead of starting.
            assertTrue(adapter, LansaNiaRewardedVideoManager.events.get(0).endsWith("playbackError VIDEO_PLAYBACK_ERROR"));
        }
    }

    @Test
    public void aRewardThatTheNetworkDoesNotVerifyIsNotGiven() throws Exception {
        CustomEventRewardedVideo video = load(ADAPTERS[2], extras("codeid", "8001"));
        // Uses reflection to reach the loaded ad object and the interaction listener the adapter
        // registered on it.
        Object ad = TestSupport.field(video.getClass(), "mTTRewardVideoAd").get(video);
        TTRewardVideoAd.RewardAdInteractionListener network =
                (TTRewardVideoAd.RewardAdInteractionListener) TestSupport.field(TTRewardVideoAd.class, "listener").get(ad);
        // Calls the network listener directly with verify set to false; no completed entry may
        // follow, so only the load success remains.
        network.onRewardVerify(false, 0, "", 40001, "reward not verified");
        assertEquals(Arrays.asList("ChuanshanjiaRewardedVideo 8001 loadSuccess"), LansaNiaRewardedVideoManager.events);
    }

    @Test
    public void aHostMayShowTheVideoFromItsLoadCallback() throws Exception {
        // Created before loading so that the overridden println can refer to it.
        final CustomEventRewardedVideo video = (CustomEventRewardedVideo) Class.forName(ADAPTERS[1]).newInstance();
        PrintStream out = System.out;
        // The stand-in manager prints each callback; this host shows as soon as it hears the load.
        System.setOut(new PrintStream(out) {
            @Override
            public void println(String line) {
                super.println(line);
                if (line.endsWith("loadSuccess")) {
                    // Shows re-entrantly while the load success is still being reported; the
                    // expected list has started directly after loadSuccess and no failure.
                    video.showVideo();
                }
            }
        });
        try {
            load(video, extras("codeid", "8001"));
        } finally {
            // Restores the original stream even if loading throws.
            System.setOut(out);
        }
        assertEquals(Arrays.asList("KsRewardedVideo 8001 loadSuccess", "KsRewardedVideo 8001 started"), LansaNiaRewardedVideoManager.events);
    }
}
