/*
 * Drives the rating dialog as a game would. showIfSuitable starts RatingActivity from the game's
 * activity, and the tests tap its buttons and read toasts, visibility and started intents. They
 * cover sending feedback, which also posts an SDK_feedbackInfo_upload event, as well as
 * cancelling, the limits on feedback text and opening the store page. Rating is enabled with no
 * market URL before each test and disabled after, since both are static and would otherwise carry
 * into the next test.
 */
package com.branelin.sdk.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.base.id.Puid;
import com.branelin.TestSupport;
import com.branelin.BranelinAnalysisSDK;
import com.branelin.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LogHost;

@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void enable() {
        RatingActivity.enableRating = true;
        RatingActivity.marketUrl = null;
    }

    @After
    public void disable() {
        RatingActivity.enableRating = false;
    }

    /**
     * Shows the dialog as the game does and starts the activity that it asked for.
     */
    private RatingActivity open() {
        // showIfSuitable does not build the dialog itself. It starts RatingActivity, and the test
        // then creates that activity from the very intent it was given.
        assertTrue(RatingActivity.showIfSuitable(game));
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RatingActivity.class, started).setup().get();
    }

    private static void tap(Activity dialog, int id) {
        // performClick returns true only when a click listener ran, so a button without a handler
        // fails here.
        assertTrue(dialog.findViewById(id).performClick());
    }

    @Test
    public void feedbackIsReportedAndTheDialogIsNotOfferedAgain() throws Exception {
        LogHost host = new LogHost("YOUR_POST_MASK_KEY");
        host.start();
        // The SDK is created and initialized so the feedback event has a host to go to.
        BranelinAnalysisSDK.onCreate(RuntimeEnvironment.getApplication());
        BranelinAnalysisSDK.init("MyGame", "channel_7", "app1", "key1", host.url(), "clientlog/light_client_log");

        RatingActivity dialog = open();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_asktorate_content).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.branelin_play_dialog_ask_rate_et_feedback).getVisibility());
        // Opening the feedback form shows the text field and hides the rate button.
        tap(dialog, R.id.branelin_play_bt_ask_rate_feedback);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.branelin_play_dialog_ask_rate_et_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_asktorate_torate).getVisibility());

        ((RatingBar) dialog.findViewById(R.id.branelin_play_dialog_ask_rate_rating_bar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.branelin_play_dialog_ask_rate_et_feedback)).setText("  Great game  ");
        // The surrounding spaces are trimmed before sending, as the "Great game" value below
        // shows.
        tap(dialog, R.id.bt_asktorate_feedback_submit);
        assertEquals("Sent successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        // Once feedback is sent, the dialog is no longer offered.
        assertFalse(RatingActivity.showIfSuitable(game));

        TestSupport.until(() -> host.events("SDK_feedbackInfo_upload").size() == 1);
        JSONObject params = host.events("SDK_feedbackInfo_upload").get(0).getJSONObject("params");
        assertEquals("Great game", params.getString("feedback"));
        // The rating is sent as text, so 4 arrives as "4.0".
        assertEquals("4.0", params.getString("rating"));
        assertEquals("1", params.getString("ratingByUser"));
        assertEquals(Puid.getPuid(game), params.getString("puid"));
        host.stop();
    }

    @Test
    public void isOfferedOnlyWhenEnabledToAnActivity() {
        // An application context is refused; only an activity can show the dialog.
        assertFalse(RatingActivity.showIfSuitable(RuntimeEnvironment.getApplication()));
        RatingActivity.enableRating = false;
        assertFalse(RatingActivity.showIfSuitable(game));
    }

    @Test
    public void cancelClosesAndLeavesTheDialogOffered() {
        RatingActivity dialog = open();
        tap(dialog, R.id.bt_asktorate_feedback_cancel);
        assertTrue(dialog.isFinishing());
        // open asserts the dialog is offered again, so cancelling does not count as answering.
        open();
    }

    @Test
    public void submitNeedsFeedbackOfAtMost200Characters() {
        RatingActivity dialog = open();
        tap(dialog, R.id.branelin_play_bt_ask_rate_feedback);
        EditText input = dialog.findViewById(R.id.branelin_play_dialog_ask_rate_et_feedback);
        // Text of only spaces counts as empty once trimmed.
        input.setText("   ");
        tap(dialog, R.id.bt_asktorate_feedback_submit);
        assertEquals("Please input your feedback", ShadowToast.getTextOfLatestToast());
        // 201 copies of 'a', one more than allowed.
        input.setText(new String(new char[201]).replace('\0', 'a'));
        tap(dialog, R.id.bt_asktorate_feedback_submit);
        assertEquals("More than 200 words", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        // Back leaves the feedback form and brings the rate button back.
        tap(dialog, R.id.bt_asktorate_feedback_back);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_asktorate_torate).getVisibility());
    }

    @Test
    public void rateOpensTheStorePageForTheMarketUrlOrThePackage() {
        RatingActivity dialog = open();
        tap(dialog, R.id.bt_asktorate_torate);
        Intent market = shadowOf(dialog).getNextStartedActivity();
        // Without a market URL, the intent is the market details link for the game's package,
        // addressed to the store app's package.
        assertEquals("market://details?id=" + game.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // Tapping rate also counts as answering, so the dialog is not offered again.
        assertFalse(RatingActivity.showIfSuitable(game));

        RatingActivity.marketUrl = "https://play.example/store/apps/details?id=game";
        // Clearing the "branelin_sdk" preferences lets the dialog be offered again, so that file
        // holds whether it was answered.
        RuntimeEnvironment.getApplication().getSharedPreferences("branelin_sdk", 0).edit().clear().commit();
        dialog = open();
        tap(dialog, R.id.bt_asktorate_torate);
        // A set market URL is opened as the intent's data in place of the package link.
        assertEquals(RatingActivity.marketUrl, shadowOf(dialog).getNextStartedActivity().getDataString());
    }
}
