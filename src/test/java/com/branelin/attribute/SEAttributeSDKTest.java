/*
 * Runs the attribution SDK against a local attribution service and checks what reaches the
 * callback and Unity. It covers the decrypted result on success, typed errors for a secret or
 * server failure, the last result when offline, and that no finished activity is kept.
 * startService points the SDK at the service through a system property. attribute starts one
 * request and waits for either callback, and the service is stopped after each test.
 */
package com.branelin.attribute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.branelin.TestSupport;
import com.branelin.engine.AttributeUnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import standin.AttributionService;

@RunWith(RobolectricTestRunner.class)
public class SEAttributeSDKTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private AttributionService service;
    private String success;
    private BranelinAttributeError failure;

    private final RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void attributeDataSuccess(String result) {
            success = result;
        }

        @Override
        public void attributeDataFailure(BranelinAttributeError error) {
            failure = error;
        }
    };

    private void startService(AttributionService attributionService) throws Exception {
        service = attributionService;
        // The SDK takes the service address from this property, so it must be set before start is
        // called.
        System.setProperty("branelin.attribute.host", service.start());
    }

    private void attribute() {
        // Both results are cleared first, so the wait ends only on this request's answer and not
        // on an earlier one.
        success = null;
        failure = null;
        SEAttributeSDK.getInstance().start(activity, callBack);
        TestSupport.until(() -> success != null || failure != null);
    }

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void startHandsBackTheDecryptedAttribution() throws Exception {
        startService(new AttributionService("s3cret-9"));
        attribute();
        JSONObject result = new JSONObject(success);
        assertEquals("install", result.getString("event"));
        assertEquals("organic", result.getString("channel"));
    }

    @Test
    public void unityReceivesTheResultOnMopubManager() throws Exception {
        startService(new AttributionService("s3cret-9"));
        // The plugin takes its activity from UnityPlayer, so it is set before attribute is called.
        UnityPlayer.currentActivity = activity;
        AttributeUnityPlugin.attribute();
        TestSupport.until(() -> !UnityPlayer.messages.isEmpty());
        String[] message = UnityPlayer.messages.get(0);
        // The result goes to the Unity object "MopubManager", method "attributeDataSuccess", with
        // the JSON as its text.
        assertArrayEquals(new String[]{"MopubManager", "attributeDataSuccess"}, new String[]{message[0], message[1]});
        assertEquals("install", new JSONObject(message[2]).getString("event"));
    }

    @Test
    public void startKeepsNoScreenThatIsGone() throws Exception {
        startService(new AttributionService("s3cret-9"));
        // A separate activity from the field's, so nothing in the test itself keeps it alive.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        WeakReference<Activity> gone = new WeakReference<>(screen.get());
        SEAttributeSDK.getInstance().start(screen.get(), callBack);
        TestSupport.until(() -> success != null || failure != null);
        screen.pause().stop().destroy();
        // Drops the test's own strong reference; after this only the SDK could keep the activity
        // reachable.
        screen = null;
        // Collection is not immediate, so GC is asked up to 20 times, 50 ms apart, about one
        // second in all.
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(gone.get());
    }

    @Test
    public void errorPaths() throws Exception {
        startService(new AttributionService(""));
        attribute();
        // This service's answer ends in the secret error code and its text, not the server
        // response error.
        assertEquals(BranelinAttributeError.BranelinSDKErrorCodeSecretError, failure.getClientCode());
        assertEquals("attribute is close", failure.getClientMessage());
        service.stop();

        startService(new AttributionService(4003, "app not found"));
        attribute();
        assertEquals(BranelinAttributeError.BranelinSDKErrorCodeServerResponseError, failure.getClientCode());
        // The server's own code and text pass through as the domain code and message.
        assertEquals(4003, failure.getDomainCode());
        assertEquals("app not found", failure.getDomainMessage());
        service.stop();

        // Offline, the last result is handed back as a success.
        startService(new AttributionService("s3cret-9"));
        attribute();
        String online = success;
        service.stop();
        // With no active network the stopped service is not needed; the SDK hands back the result
        // it got online.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        attribute();
        assertEquals(online, success);
    }
}
