/*
 * Checks end to end that the analysis SDK posts its events to a local log host. It covers the init
 * event with its device headers, and custom, ad, IMEI and session events carrying the channel from
 * init. It also checks that a one-part path or a missing context keeps init from taking effect.
 * Each test starts with a fresh host and an SDK already created and initialized, and setup waits
 * for the sdk_init event so later posts cannot be mixed up with it.
 */
package com.branelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.id.Puid;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.LogHost;

@RunWith(RobolectricTestRunner.class)
public class BranelinAnalysisSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LogHost host = new LogHost("YOUR_POST_MASK_KEY");

    @Before
    public void startHost() throws Exception {
        host.start();
        BranelinAnalysisSDK.onCreate(app);
        BranelinAnalysisSDK.init("MyGame", "channel_7", "app1", "key1", host.url(), "clientlog/light_client_log");
        TestSupport.until(() -> host.events("sdk_init").size() == 1);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void initPostsSdkInitWithTheDeviceHeaders() throws Exception {
        // sdk_init is the first post, since setup waited for it before anything else was logged.
        JSONObject post = host.posts.get(0);
        // The two-part path from init is posted with a leading slash.
        assertEquals("/clientlog/light_client_log", post.getString("path"));
        JSONObject headers = post.getJSONObject("headers");
        assertEquals(Puid.getPuid(app), headers.getString("device-id"));
        // The app key is the app id and key joined by an underscore: "app1" and "key1" give
        // "app1_key1".
        assertEquals("app1_key1", headers.getString("app-key"));
        assertEquals("1.8.25", headers.getString("sdk_version"));
        JSONObject event = post.getJSONObject("body");
        assertEquals("MyGame", event.getJSONObject("params").getString("distributor"));
        assertEquals("channel_7", event.getJSONObject("params").getString("subChannel"));
        assertEquals(Puid.getPuid(app), event.getString("puid"));
        // The exact send time is unknown, so the millisecond timestamp is compared to the test's
        // clock with a one-minute margin.
        assertTrue(Math.abs(event.getLong("time") - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void eventsReachTheHostWithTheirParametersAndSubChannel() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("level", 3);
        // A subChannel already in the map is replaced by the one from init, as the assertion below
        // shows.
        map.put("subChannel", "stale");
        BranelinAnalysisSDK.logCustomEvent("level_up", map);
        BranelinAnalysisSDK.logStartPlayAd("gdt", "reward", "p1", "u1", "shop", 1.5);
        BranelinAnalysisSDK.setImeiData("866123456789012");
        BranelinAnalysisSDK.setOaid("oaid-1");
        BranelinAnalysisSDK.onResume();
        // Advances the looper clock three seconds between resume and pause. The session reports
        // exactly 3000, so its duration follows that clock, not wall time.
        TestSupport.idleFor(3);
        BranelinAnalysisSDK.onPause();
        TestSupport.until(() -> host.events("session").size() == 1);

        JSONObject levelUp = host.events("level_up").get(0).getJSONObject("params");
        assertEquals(3, levelUp.getInt("level"));
        assertEquals("channel_7", levelUp.getString("subChannel"));
        JSONObject ad = host.events("ToponStartPlayAd").get(0).getJSONObject("params");
        assertEquals("reward", ad.getString("adType"));
        assertEquals(1.5, ad.getDouble("placementPrice"), 0);
        assertEquals("channel_7", ad.getString("subChannel"));
        assertEquals("channel_7", host.events("set_imei_success").get(0).getJSONObject("params").getString("subChannel"));
        assertEquals(3000, host.events("session").get(0).getJSONObject("params").getLong("duration"));
    }

    @Test
    public void initRefusesAOnePartPathAndDoesNothingBeforeOnCreate() throws Exception {
        assertThrows(IllegalArgumentException.class,
                () -> BranelinAnalysisSDK.init("MyGame", "c", "app1", "key1", host.url(), "clientlog"));

        LogHost other = new LogHost("YOUR_POST_MASK_KEY");
        other.start();
        // Without a context the second init leaves the SDK on the first host, which is why the
        // probe ends up there.
        BranelinAnalysisSDK.mContext = null;
        BranelinAnalysisSDK.init("MyGame", "c", "app1", "key1", other.url(), "clientlog/light_client_log");
        BranelinAnalysisSDK.logCustomEvent("probe", new HashMap<>());
        // Events go out in order, so once the probe reached the first host, nothing went to the other.
        TestSupport.until(() -> host.events("probe").size() == 1);
        assertFalse(other.posts.size() > 0);
        other.stop();
    }
}
