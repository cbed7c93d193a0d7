/*
 * Loads and shows each of the four interstitial adapters by class name, using a listener from
 * TestSupport that writes each event into heard as a short word such as loaded, shown or
 * dismissed, or as failed plus the error code. load clears heard, calls loadInterstitial and idles
 * the main looper, so afterwards heard holds only what that one load reported. initMediation gives
 * the mediation network its app id before the tests load anything. The last test swaps the static
 * Ks request manager for one that answers with an empty list, and puts the original back
 * afterwards.
 */
package com.lansania.mobileads;

import static com.branelin.TestSupport.extras;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.branelin.TestSupport;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.mopub.mobileads.KsAdapterConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the mediation host: creates each adapter by class name, loads it, then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdaptersTest {
    private static final String[] ADAPTERS = {"com.mopub.mobileads.GDTInterstitial", "com.mopub.mobileads.KsInterstitial",
            "com.mopub.mobileads.ChuanshanjiaPicInterstitial", "com.mopub.mobileads.MMediationInterstitial"};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private final CustomEventInterstitial.CustomEventInterstitialListener listener = TestSupport.interstitialListener(heard);

    private CustomEventInterstitial load(String adapter, Context context, Map<String, String> serverExtras) throws Exception {
        heard.clear();
        CustomEventInterstitial interstitial = (CustomEventInterstitial) Class.forName(adapter).newInstance();
        interstitial.loadInterstitial(context, listener, new HashMap<String, Object>(), serverExtras);
        // Delivers the callbacks that the adapters posted to the main thread before the caller
        // reads heard.
        shadowOf(Looper.getMainLooper()).idle();
        return interstitial;
    }

    private void initMediation() {
        // Only the mediation network is initialized here, and its listener ignores the outcome.
        new com.mopub.mobileads.MMediationAdapterConfiguration().initializeNetwork(activity, extras("appid", "5001"), (adapter, code) -> { });
    }

    @Test
    public void eachAdapterLoadsThenShows() throws Exception {
        initMediation();
        // Carries both codeid and placement_id, so the same extras can load every adapter.
        Map<String, String> serverExtras = extras("codeid", "7001", "placement_id", "7002", "isTemplate", "true");
        for (String adapter : ADAPTERS) {
            CustomEventInterstitial interstitial = load(adapter, activity, serverExtras);
            assertEquals(adapter, Arrays.asList("loaded"), heard);
            // The show activity is set only after the load has succeeded.
            interstitial.setShowActivity(activity);
            interstitial.showInterstitial();
            // Five idle seconds let the ad display and close itself, so dismissed is heard.
            TestSupport.idleFor(5);
            assertEquals(adapter, Arrays.asList("loaded", "shown", "dismissed"), heard);
        }
        // The plain (not template) interaction ad goes through the same steps.
        CustomEventInterstitial plain = load(ADAPTERS[2], activity, extras("codeid", "7001", "isTemplate", "false"));
        plain.showInterstitial();
        TestSupport.idleFor(5);
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), heard);
    }

    @Test
    public void loadNeedsAnActivityAndACodeIdAndShowNeedsALoad() throws Exception {
        initMediation();
        for (String adapter : ADAPTERS) {
            // Loading with the application instead of an Activity fails with INTERNAL_ERROR.
            load(adapter, RuntimeEnvironment.getApplication(), extras("codeid", "7001", "placement_id", "7002"));
            assertEquals(adapter, Arrays.asList("failed INTERNAL_ERROR"), heard);
            // Empty extras, and extras holding only an unrecognised key, fail the same way.
            load(adapter, activity, extras());
            assertEquals(adapter, Arrays.asList("failed INTERNAL_ERROR"), heard);
            load(adapter, activity, extras("unit", "7001"));
            assertEquals(adapter, Arrays.asList("failed INTERNAL_ERROR"), heard);
            // Empty ids fail as well; the adapter is kept so that showing can be tried without a
            // successful load.
            CustomEventInterstitial unloaded = load(adapter, activity, extras("codeid", "", "placement_id", ""));
            assertEquals(adapter, Arrays.asList("failed INTERNAL_ERROR"), heard);
            heard.clear();
            unloaded.showInterstitial();
            TestSupport.idleFor(5);
            // Showing an unloaded ad fails: the pic interstitial reports NO_FILL and the other
            // three report INTERNAL_ERROR.
            assertEquals(adapter, Arrays.asList(adapter.endsWith("ChuanshanjiaPicInterstitial") ? "failed NO_FILL" : "failed INTERNAL_ERROR"), heard);
        }
    }

    @Test
    public void anEmptyAnswerFromTheNetworkIsOnlyAFailure() throws Exception {
        // adRequestManager is a static field of KsAdapterConfiguration, which is why get and set
        // are called with a null target.
        Field requests = TestSupport.field(KsAdapterConfiguration.class, "adRequestManager");
        Object network = requests.get(null);
        requests.set(null, new KsLoadManager() {
            @Override
            public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
                // Answers with an empty list of loaded ads rather than with an error callback.
                listener.onFullScreenVideoAdLoad(Collections.<KsFullScreenVideoAd>emptyList());
            }
        });
        try {
            load(ADAPTERS[1], activity, extras("codeid", "7001"));
            assertEquals(Arrays.asList("failed UNSPECIFIED"), heard);
        } finally {
            // Restored in finally so that later tests use the original request manager even if the
            // assertion fails.
            requests.set(null, network);
        }
    }
}
