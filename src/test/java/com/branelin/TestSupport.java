/*
 * Helpers shared by the Robolectric tests. until polls a condition on the test thread and runs
 * queued main-looper work between checks, so results posted back from background threads get
 * delivered. idleFor instead moves the looper's own clock, for code that measures elapsed time.
 * Each listener factory appends one short string per callback to a caller-owned list in call
 * order, so a test can assert the exact sequence; field and extras prepare input for the code
 * under test.
 */
package com.branelin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.branelin.BranelinSDKNativeAdListener;
import com.branelin.BranelinSDKNativeCustomAdListener;
import com.lansania.mobileads.CustomEventInterstitial;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.lansania.splashads.CustomEventSplash;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the example share: waiting on the main looper, extras, and listeners that
 * write down what they hear.
 */
public final class TestSupport {
    /**
     * Runs the main looper until the condition holds, for work that comes back from other threads.
     */
    public static void until(BooleanSupplier condition) {
        // Ten seconds of wall time, not looper time, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked first, so one that already holds returns without idling.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs everything queued on the paused main looper, which is where callbacks from
            // other threads land.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to post before the next check.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper on for that many seconds of its clock.
     */
    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A field that the code keeps to itself, for a test that plays an ad network's side.
     */
    public static Field field(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, not inherited ones, and
        // otherwise throws NoSuchFieldException.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static Map<String, String> extras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        // Reads pairs two at a time: extras("a", "1", "b", "2") gives {a=1, b=2}. A repeated key
        // keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException on the
        // final key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    public static BranelinSDKNativeAdListener nativeAdListener(final List<String> heard) {
        return new BranelinSDKNativeAdListener() {
            public void onNativeAdDidShown(String gameEntry) {
                heard.add("shown " + gameEntry);
            }

            public void onNativeAdClicked(String gameEntry) {
                heard.add("clicked " + gameEntry);
            }

            public void onNativeAdDismissed(String gameEntry) {
                heard.add("dismissed " + gameEntry);
            }
        };
    }

    /**
     * Also keeps each loaded view.
     */
    public static BranelinSDKNativeCustomAdListener nativeCustomAdListener(final List<String> heard, final List<View> views) {
        return new BranelinSDKNativeCustomAdListener() {
            public void onNativeAdLoadSuccess(String gameEntry, View view, String type) {
                // The view is stored alongside its entry, so the n-th view belongs to the n-th
                // load.
                views.add(view);
                heard.add("custom loaded " + gameEntry + " " + type);
            }

            public void onNativeAdDidShown(String gameEntry, String type) {
                heard.add("custom shown " + gameEntry + " " + type);
            }

            public void onNativeAdClicked(String gameEntry, String type) {
                heard.add("custom clicked " + gameEntry + " " + type);
            }

            public void onNativeAdDismissed(String gameEntry, View view, String type) {
                heard.add("custom dismissed " + gameEntry + " " + type);
            }
        };
    }

    public static CustomEventInterstitial.CustomEventInterstitialListener interstitialListener(final List<String> heard) {
        return new CustomEventInterstitial.CustomEventInterstitialListener() {
            public void onInterstitialLoaded() {
                heard.add("loaded");
            }

            public void onInterstitialFailed(LansaNiaErrorCode errorCode) {
                // Records the code's enum name, so a null code throws NullPointerException here.
                heard.add("failed " + errorCode.name());
            }

            public void onInterstitialShown() {
                heard.add("shown");
            }

            public void onInterstitialClicked() {
                heard.add("clicked");
            }

            public void onInterstitialDismissed() {
                heard.add("dismissed");
            }
        };
    }

    /**
     * Also puts a loaded view in the container, as the host does.
     */
    public static CustomEventSplash.CustomEventSplashListener splashListener(final List<String> heard, final FrameLayout container) {
        return new CustomEventSplash.CustomEventSplashListener() {
            public void onSplashLoaded(View view) {
                heard.add("loaded");
                // The container is never added to itself, since a view cannot be its own child.
                // Any other view must have no parent yet, or addView throws IllegalStateException.
                if (view != container) {
                    container.addView(view);
                }
            }

            public void onSplashFailed(int code, String message) {
                heard.add("failed " + code);
            }

            public void onSplashShow() {
                heard.add("shown");
            }

            public void onSplashClicked() {
                heard.add("clicked");
            }

            public void onSplashDismissed() {
                heard.add("dismissed");
            }
        };
    }
}
