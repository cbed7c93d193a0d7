/*
 * Shows a rating and feedback screen with two modes in one layout: the rate view offers a store
 * link or a switch to feedback, and the feedback view has a star bar and a text box. Callers go
 * through showIfSuitable, which launches the activity only from an Activity context, only while
 * the static enableRating is true and only while the KEY_SHOULD_SHOW preference is still true. The
 * static marketUrl and packageName decide what openMarket opens, and canShowRating fills in
 * packageName. A successful store launch or a sent feedback writes KEY_SHOULD_SHOW as false, which
 * blocks every later showIfSuitable call. Cancelling or a failed store launch leaves the
 * preference unchanged. Each button press is logged as a custom event.
 */
package com.branelin.sdk.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.device.FingerInfo;
import com.base.util.LogUtil;
import com.base.util.MarketUtil;
import com.mopub.mobileads.ResourceUtil;
import com.base.util.StringUtil;
import com.base.util.io.PreferencesUtil;
import com.base.util.ui.ToastUtil;
import com.branelin.core.BranelinSDKEvents;
import com.branelin.sdk.R;
import com.branelin.sdk.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 好评/反馈 弹窗
 */
public class RatingActivity extends BaseActivity {
    /**
     * Set by canShowRating from the caller's context; openMarket falls back to it when marketUrl
     * is blank.
     */
    private static String packageName = "";
    /**
     * Defaults to false, so showIfSuitable launches nothing until this is set to true.
     */
    public static boolean enableRating = false;
    /**
     * The preferred store target; when it is blank, openMarket uses packageName instead.
     */
    public static String marketUrl;
    private static final String TAG = "RatingActivity";
    /**
     * Set by the rating bar listener on any change, whatever fromUser says; submitFeedback sends
     * it as ratingByUser 1 or 0.
     */
    private boolean userRated = false;

    private TextView contentView;
    private TextView titleView;
    private RatingBar ratingBar;
    private EditText feedbackInput;
    private Button feedbackButton;
    private Button rateButton;
    private Button submitButton;
    private Button backButton;
    private ImageView starImage;

    /**
     * Preference key that canShowRating reads with default true and disableAskAgain sets to false.
     */
    private static String PREF_SHOULD_SHOW = "KEY_SHOULD_SHOW";

    @Override
    public int getLayoutId() {
        return R.layout.branelin_play_dialog_ask_to_rate;
    }


    /**
     * Private, so the only way in is showIfSuitable, which runs the checks first. No
     * FLAG_ACTIVITY_NEW_TASK is set, so this depends on the Activity context that showIfSuitable
     * requires.
     */
    private static void launch(Context context) {
        Intent intent = new Intent(context, RatingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tries marketUrl first, then packageName, each through gotoMarket with the store package. The
     * result decides whether the prompt is marked as done.
     */
    private void openMarket() {
        closeActivity(false);
        // Stays -2 when both targets are blank, so no store is opened and the preference is kept.
        int res = -2;
        if (!StringUtil.isBlank(marketUrl)) {
            res = MarketUtil.gotoMarket(this, marketUrl, "com.android.vending", false);
        } else if (!StringUtil.isBlank(packageName)) {
            res = MarketUtil.gotoMarket(this, packageName, "com.android.vending", false);
        }
        Log.i(TAG, "goToMarket res:" + res);
        // Only 0 counts as success and clears KEY_SHOULD_SHOW; any other result finishes without
        // clearing it.
        if (res == 0) closeActivity(true);
        else closeActivity(false);
    }

    /**
     * Returns to the starting mode: title background, text and star image are shown, and the
     * rating bar, feedback box, submit and back buttons are hidden. It also closes the keyboard
     * that the feedback box may have opened.
     */
    public void showRateView() {
        titleView.setBackground(
                ContextCompat.getDrawable(this,
                        ResourceUtil.getIdByReflection(this, "drawable", "ask_rate_title_background")));
        contentView.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.GONE);
        feedbackInput.setVisibility(View.GONE);

        feedbackButton.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);

        starImage.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);

        hideKeyboard(feedbackInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound here before any button can switch modes.
        initViews();
        BranelinSDKEvents.logCustomEvent("SDK_RatingViewShown", null);
    }

    /**
     * Checks, in order, a null context, the static switch and the preference. It also stores the
     * package name as a side effect, so openMarket has a fallback target. If the preference was
     * never written, the default true allows showing.
     */
    private static boolean canShowRating(Context activity) {
        if (activity == null) {
            LogUtil.e("RatingActivity-context-nul");
            return false;
        }

        if (!enableRating) {
            Log.d(TAG, "RatingActivity--enableRating--false");
            return false;
        }
        packageName = activity.getPackageName();
        return PreferencesUtil.getBoolean(activity, PREF_SHOULD_SHOW, true);
    }

    /**
     * Switches to feedback mode: the star bar, text box, submit and back buttons are shown, and
     * the rate-mode text, buttons and star image are hidden.
     */
    public void showFeedbackView() {
        titleView.setBackground(
                ContextCompat.getDrawable(this,
                        ResourceUtil.getIdByReflection(this, "drawable", "ask_rate_feedback_title_background")));
        contentView.setVisibility(View.GONE);
        ratingBar.setVisibility(View.VISIBLE);
        feedbackInput.setVisibility(View.VISIBLE);

        feedbackButton.setVisibility(View.GONE);
        rateButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

        starImage.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * The call event is logged before any check, so every attempt is counted. Returns true only
     * after launch ran from an Activity context; any exception, including one thrown by
     * startActivity, is logged and gives false.
     */
    public static boolean showIfSuitable(Context context) {
        BranelinSDKEvents.logCustomEvent("SDK_openRatingViewCall", null);

        try {
            if (context == null) {
                LogUtil.e("RatingActivity-context-nul");
                return false;
            }

            if (context instanceof Activity) {
                if (canShowRating(context)) launch(context);
                else {
                    Log.e(TAG, "RatingActivity---showDialogWhenLoginIfSuitable---Context is not instanceof Activity");
                    return false;
                }
            } else {
                LogUtil.e("RatingActivity-context-not-act");
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil.d("RatingActivity-showIfSuit-e:" + e.toString());
        }
        return false;
    }

    /**
     * Persists the opt-out that canShowRating reads on later calls.
     */
    private void disableAskAgain(Context activity) {
        PreferencesUtil.putBoolean(activity, PREF_SHOULD_SHOW, false);
    }

    /**
     * Trims before the empty check, so whitespace-only input only shows the tip. The caller has
     * already checked the 200-character limit on the untrimmed text.
     */
    private void submitFeedback(String feedback, float rating) {
        feedback = feedback.trim();
        if (StringUtil.isEmpty(feedback)) {
            String tipInputStr = ResourceUtil.getResourceString(this, "branelin_play_dialog_rate_tip_input_msg");
            // Falls back to the English tip when the resource string is blank.
            showToast(StringUtil.isBlank(tipInputStr) ? "Please input your feedback" : tipInputStr);
            return;
        }
        try {
            // Any exception while getting the uid or logging the event shows the failure toast and
            // keeps the screen open, so the user can retry.
            String cuid = FingerInfo.getFinger(this).getUid(this);
            Map<String, String> objectMap = new HashMap<>();
            objectMap.put("puid", cuid);
            objectMap.put("feedback", feedback);
            objectMap.put("rating", String.valueOf(rating));
            // The rating is the bar's current value even when the user never touched it;
            // ratingByUser tells the two cases apart.
            objectMap.put("ratingByUser", String.valueOf(userRated ? 1 : 0));
            BranelinSDKEvents.logCustomEvent("SDK_feedbackInfo_upload", objectMap);
            String tipSendSucStr = ResourceUtil.getResourceString(this, "branelin_play_dialog_rate_tip_sent_suc", "Sent successfully");
            showToast(tipSendSucStr);
            // A successful send counts as done, so the prompt will not be shown again.
            closeActivity(true);
        } catch (Exception e) {
            String tipSendFailStr = ResourceUtil.getResourceString(this, "branelin_play_dialog_rate_tip_sent_failed", "Failed to send");
            showToast(tipSendFailStr);
            Log.e(TAG, "submitFeedback---" + e.toString());
        }
    }

    /**
     * The parameter, not the field, decides: true clears KEY_SHOULD_SHOW before finish, and false
     * only finishes.
     */
    private void closeActivity(boolean userRated) {
        if (userRated) disableAskAgain(this);
        finish();
    }

    public void showToast(String text) {
        ToastUtil.center(text, this);
    }

    /**
     * Hides the soft keyboard using the given view's window token.
     */
    private void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Binds every view by name through getIdByReflection and wires the handlers. The first
     * exception is logged and stops the method, so views after it stay unbound and their handlers
     * unset.
     */
    public void initViews() {
        try {
            titleView = findViewById(ResourceUtil.getIdByReflection(this, "id", "tv_asktobingaccount_title"));
            contentView = findViewById(ResourceUtil.getIdByReflection(this, "id", "tv_asktorate_content"));
            ratingBar = findViewById(ResourceUtil.getIdByReflection(this, "id", "branelin_play_dialog_ask_rate_rating_bar"));
            // Tints the third layer of the rating bar's progress drawable with a fixed opaque
            // colour. The cast throws unless that drawable is a LayerDrawable, which ends
            // initViews early.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(0xff189958, PorterDuff.Mode.SRC_ATOP);
            feedbackInput = findViewById(ResourceUtil.getIdByReflection(this, "id", "branelin_play_dialog_ask_rate_et_feedback"));

            feedbackButton = findViewById(ResourceUtil.getIdByReflection(this, "id", "branelin_play_bt_ask_rate_feedback"));
            rateButton = findViewById(ResourceUtil.getIdByReflection(this, "id", "bt_asktorate_torate"));
            submitButton = findViewById(ResourceUtil.getIdByReflection(this, "id", "bt_asktorate_feedback_submit"));
            backButton = findViewById(ResourceUtil.getIdByReflection(this, "id", "bt_asktorate_feedback_back"));

            starImage = findViewById(ResourceUtil.getIdByReflection(this, "id", "branelin_play_dialog_ask_rate_img_star"));

            // Any change to the rating, for example from 0 to 3.5 stars, marks the rating as
            // user-given.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    userRated = true;
                }
            });

            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BranelinSDKEvents.logCustomEvent("SDK_RatingClickFeedback", null);
                        showFeedbackView();
                    } catch (Exception e) {
                        LogUtil.e("closeRatingActivity--error:" + e.toString());
                    }
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        BranelinSDKEvents.logCustomEvent("SDK_RatingClickBack", null);
                        showRateView();
                    } catch (Exception e) {
                        LogUtil.e("closeRatingActivity--error:" + e.toString());
                    }
                }
            });

            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BranelinSDKEvents.logCustomEvent("SDK_RatingClickRate", null);
                        openMarket();
                    } catch (Exception e) {
                        LogUtil.e("closeRatingActivity--error:" + e.toString());
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BranelinSDKEvents.logCustomEvent("SDK_RatingClickSubmit", null);
                        String msg = feedbackInput.getText().toString();
                        // The limit applies to the raw text: 195 characters plus 6 trailing spaces
                        // make 201 and are rejected, even though trimming would bring them under
                        // the limit.
                        if (msg.length() > 200) {
                            showToast(ResourceUtil.getResourceString(RatingActivity.this, "branelin_play_dialog_rate_tip_more_than", "More than 200 words"));
                            return;
                        }
                        float rating = ratingBar.getRating();
                        submitFeedback(msg, rating);
                    } catch (Exception e) {
                        LogUtil.e("cls-e:" + e.toString());
                    }
                }
            });

            // Cancel finishes without clearing the preference, so the prompt can appear again on a
            // later showIfSuitable call.
            findViewById(ResourceUtil.getIdByReflection(this, "id", "bt_asktorate_feedback_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BranelinSDKEvents.logCustomEvent("SDK_RatingClickCancel", null);
                        closeActivity(false);
                    } catch (Exception e) {
                        LogUtil.e("closeRatingActivity--error:" + e.toString());
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.e("RatingActivity--initView--error:" + e.toString());
        }
    }
}
