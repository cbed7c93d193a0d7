/*
 * Drives splash adapters built by reflection through one load-and-show sequence and checks the
 * events the listener records. Each play call first clears the shared list and container, so only
 * one adapter's events are compared.
 */
package com.lansania.splashads;

import static com.branelin.TestSupport.extras;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.branelin.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Plays the mediation host: creates each splash adapter by class name, loads it, hands it its
 * container and puts the loaded view on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdaptersTest {
    private static final Map<String, String> EXTRAS = extras("codeid", "9001", "appid", "5001", "revealid", "r1");
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * play returns this very list, so its result must be checked before the next play call clears
     * it.
     */
    private final List<String> heard = new ArrayList<>();

    private final CustomEventSplash.CustomEventSplashListener listener = TestSupport.splashListener(heard, container);

    private List<String> play(String adapter, boolean showBeforeLoad) throws Exception {
        heard.clear();
        container.removeAllViews();
        // Needs a public no-argument constructor; a missing class fails the test through the
        // thrown exception.
        CustomEventSplash splash = (CustomEventSplash) Class.forName(adapter).newInstance();
        splash.loadSplash(activity, EXTRAS, listener);
        if (showBeforeLoad) {
            splash.show(container);
        }
        // Runs what is queued on the main looper, so a load posted there finishes before the
        // second show.
        shadowOf(Looper.getMainLooper()).idle();
        splash.show(container);
        TestSupport.idleFor(3);
        return heard;
    }

    @Test
    public void eachAdapterLoadsAViewThatShowsThenDismisses() throws Exception {
        activity.setContentView(container);
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), play("com.mopub.splashads.ChuanshanjiaSplash", false));
        assertEquals(Arrays.asList("loaded", "shown", "dismissed"), play("com.mopub.mobileads.MMediationSplash", true));
    }

    @Test
    public void theMediationSplashShowsOnlyInAContainerHandedInBeforeItsLoad() throws Exception {
        activity.setContentView(container);
        // When it is shown only after its load, this adapter leaves the list empty, without even
        // loaded.
        assertEquals(Arrays.asList(), play("com.mopub.mobileads.MMediationSplash", false));
    }
}
