/*
 * Drives the SDK end to end under Robolectric and prints one line per job, each starting with the
 * job's key. The single test method runs the jobs in a fixed order: battery, analytics,
 * attribution, real-name, push, rating, native ads, then ad adapters. The order matters because
 * analytics starts the log host and initialises the SDK, and the rating and native-ad jobs later
 * wait on events arriving at that host. Most jobs call an SDK entry point, wait for a callback to
 * add a value to the shared results list or for the log host to record an event, then print what
 * came back.
 */
package example;

import static com.branelin.TestSupport.extras;
import static com.branelin.TestSupport.idleFor;
import static com.branelin.TestSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.branelin.BranelinAnalysisSDK;
import com.branelin.TestSupport;
import com.branelin.attribute.BranelinAttributeError;
import com.branelin.attribute.RequestCallBack;
import com.branelin.attribute.SEAttributeSDK;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.engine.AttributeUnityPlugin;
import com.branelin.sdk.R;
import com.branelin.sdk.addiction.BranelinSDKAddictionPreventionManager;
import com.branelin.sdk.addiction.BranelinSDKFetchIdCardInfoCallback;
import com.branelin.sdk.addiction.BranelinSDKIdCardInfo;
import com.branelin.sdk.addiction.BranelinSDKVerifyIdCardCallback;
import com.branelin.sdk.push.BranelinSDKLocalMsg;
import com.branelin.sdk.push.BranelinSDKPushManager;
import com.branelin.sdk.rating.RatingActivity;
import com.branelin.sdk.realname.BranelinSDKFetchPaidAmountCallback;
import com.branelin.sdk.realname.BranelinSDKRealNameInfo;
import com.branelin.sdk.realname.BranelinSDKRealNameInfoCallback;
import com.branelin.sdk.realname.BranelinSDKRealNameManager;
import com.branelin.sdk.realname.BranelinSDKRealnameHeartBeat;
import com.branelin.sdk.realname.BranelinSDKRealnamePaidAmountInfo;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.lansania.common.BaseAdapterConfiguration;
import com.lansania.mobileads.CustomEventInterstitial;
import com.lansania.mobileads.LansaNiaRewardedVideoManager;
import com.lansania.nativeads.JDNativeManager;
import com.lansania.nativeads.LansaNiaNative;
import com.lansania.nativeads.NativeAd;
import com.lansania.nativeads.NativeErrorCode;
import com.lansania.network.AdResponse;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ms.bd.battery.BatteryMonitor;
import standin.AttributionService;
import standin.LogHost;
import standin.RealnameService;

/**
 * Plays a game (and, for the ad adapters, the mediation host) against the stand-ins: one line per
 * job, each beginning with the job's key. Run by the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
    /**
     * Each field is built per test instance, so the application, activity and log host are shared
     * by every job in run().
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LogHost logHost = new LogHost("YOUR_POST_MASK_KEY");
    /**
     * Holds the values that callbacks add; await clears it before every request and reads only its
     * first element.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * The leading newline keeps each job's line apart from any log output printed before it.
     */
    private static void line(String job, Object what) {
        System.out.println("\n" + job + ": " + what);
    }

    /**
     * Calls an adapter's method as the host does, whatever its access.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        // Walks from the runtime class up through every superclass, so methods declared on a base
        // adapter class are found too.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Matches on name and parameter count only, and takes the first match found;
                // overloads with the same number of parameters are not told apart.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    // Lifts the access check so private and protected adapter methods can be
                    // invoked the way the host would call them.
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
        }
        // Reached only when no class in the chain declares a method with that name and parameter
        // count.
        throw new NoSuchMethodException(name);
    }

    /**
     * Runs the request and waits for the one callback result it adds.
     */
    private Object await(Runnable request) {
        // Clearing first keeps a late callback from an earlier request from being read as this
        // request's answer.
        results.clear();
        request.run();
        // Blocks until some callback has added a value; if the request adds several, only the
        // first is returned.
        until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void run() throws Exception {
        // analytics() must run before rating() and nativeAds(), since it starts logHost and
        // initialises the SDK whose events those jobs wait for.
        battery();
        analytics();
        attribution();
        realname();
        push();
        rating();
        nativeAds();
        adapters();
        // Stops the log host only after every job that waits on its events has finished.
        logHost.stop();
    }

    private void battery() {
        BatteryMonitor monitor = BatteryMonitor.getInstance(app);
        // Three samples are recorded so getRecentSamples has more than one value to show.
        for (int i = 0; i < 3; i++) {
            monitor.recordSample();
        }
        line("battery", "3 samples recorded, recent " + Arrays.toString(monitor.getRecentSamples())
                + " (the stand-in protection runtime yields no battery names, so no battery intent is read)");
    }

    private void analytics() throws Exception {
        logHost.start();
        BranelinAnalysisSDK.onCreate(app);
        BranelinAnalysisSDK.init("MyGame", "channel_7", "app1", "key1", logHost.url(), "clientlog/light_client_log");
        // Waits for exactly one sdk_init event, so posts.get(0) on the next line is that event's
        // post.
        until(() -> logHost.events("sdk_init").size() == 1);
        JSONObject post = logHost.posts.get(0);
        line("analytics", post.getJSONObject("body").getString("event") + " " + post.getJSONObject("body").getJSONObject("params")
                + " device-id=" + post.getJSONObject("headers").getString("device-id"));
        // The second init passes "clientlog" as pathUrl instead of "clientlog/light_client_log";
        // if no IllegalArgumentException is thrown, nothing is printed for this call.
        try {
            BranelinAnalysisSDK.init("MyGame", "channel_7", "app1", "key1", logHost.url(), "clientlog");
        } catch (IllegalArgumentException e) {
            line("analytics", "init with pathUrl \"clientlog\" throws IllegalArgumentException: " + e.getMessage());
        }

        Map<String, Object> level = new HashMap<>();
        level.put("level", 3);
        BranelinAnalysisSDK.logCustomEvent("level_up", level);
        BranelinAnalysisSDK.logStartPlayAd("gdt", "reward", "p1", "u1", "shop", 1.5);
        BranelinAnalysisSDK.setImeiData("866123456789012");
        BranelinAnalysisSDK.setOaid("oaid-1");
        BranelinAnalysisSDK.onResume();
        // Lets time pass between onResume and onPause so the reported session has a length.
        idleFor(30);
        BranelinAnalysisSDK.onPause();
        // Waiting for the session event means every event logged above has been posted before the
        // list is printed.
        until(() -> logHost.events("session").size() == 1);
        StringBuilder events = new StringBuilder();
        // Prints every post the host kept so far, in arrival order, as event name followed by its
        // params.
        for (JSONObject kept : logHost.posts) {
            events.append(kept.getJSONObject("body").getString("event")).append(kept.getJSONObject("body").getJSONObject("params")).append(' ');
        }
        line("analytics-events", events);
    }

    private void attribution() throws Exception {
        RequestCallBack callBack = new RequestCallBack() {
            public void attributeDataSuccess(String result) {
                results.add("success " + result);
            }

            public void attributeDataFailure(BranelinAttributeError error) {
                results.add("failure " + error.getClientCode() + " \"" + error.getClientMessage() + "\"");
            }
        };
        // Runs the same request twice, first with a non-empty secret and then with an empty one,
        // each against a freshly started service.
        for (String secret : new String[]{"s3cret-9", ""}) {
            AttributionService service = new AttributionService(secret);
            // The address returned by start() goes into the system property
            // branelin.attribute.host before the request is made.
            System.setProperty("branelin.attribute.host", service.start());
            line("attribution", (secret.isEmpty() ? "with an empty secret: " : "") + await(() -> SEAttributeSDK.getInstance().start(activity, callBack)));
            // Each service is stopped before the next loop pass starts a new one, so the two runs
            // never overlap.
            service.stop();
        }
        AttributionService service = new AttributionService("s3cret-9");
        System.setProperty("branelin.attribute.host", service.start());
        // currentActivity is set before the plugin call, because the plugin is called with no
        // activity argument.
        UnityPlayer.currentActivity = activity;
        AttributeUnityPlugin.attribute();
        // Waits for the first message; each message is an array read as target, method and
        // argument and printed as target.method(argument).
        until(() -> !UnityPlayer.messages.isEmpty());
        String[] message = UnityPlayer.messages.get(0);
        line("unity-attribution", message[0] + "." + message[1] + "(" + message[2] + ")");
        service.stop();
    }

    /**
     * One object serves all four callback interfaces; each onSuccess overload adds exactly one
     * value to results so await can return it, and onFail adds the error object itself.
     */
    private class RealnameCallbacks implements BranelinSDKRealNameInfoCallback, BranelinSDKFetchPaidAmountCallback,
            BranelinSDKVerifyIdCardCallback, BranelinSDKFetchIdCardInfoCallback {
        public void onSuccess(BranelinSDKRealNameInfo info) {
            results.add(info.getStatus() + (info.getBirthday() == null ? "" : " " + info.getBirthday()));
        }

        public void onSuccess(BranelinSDKRealnamePaidAmountInfo info) {
            results.add(info.getRechargeAmount() + " " + info.getStatus());
        }

        public void onSuccess() {
            results.add("verified");
        }

        public void onSuccess(BranelinSDKIdCardInfo info) {
            results.add(info);
        }

        public void onFail(BranelinSDKError error) {
            results.add(error);
        }
    }

    private void realname() throws Exception {
        RealnameService service = new RealnameService();
        System.setProperty("branelin.sdk.host", service.start());
        RealnameCallbacks callbacks = new RealnameCallbacks();
        BranelinSDKRealNameManager manager = BranelinSDKRealNameManager.getInstance();
        // Java evaluates the concatenation left to right, so the calls run in order: query,
        // authenticate, query again, fetch the paid amount for 50, then authenticate with an id
        // card number only 10 characters long against 18 before.
        line("realname", "query before: " + await(() -> manager.queryRealnameInfo(callbacks))
                + "; authentication: " + await(() -> manager.realnameAuthentication("Zhang San", "110101199001011234", callbacks))
                + "; query after: " + await(() -> manager.queryRealnameInfo(callbacks))
                + "; paid amount for 50: " + await(() -> manager.fetchPaidAmount(50, callbacks))
                + "; authentication with a malformed id card: " + await(() -> manager.realnameAuthentication("Zhang San", "1101011990", callbacks)));

        manager.openPrevention();
        idleFor(60);
        // Waits until a heartbeat is kept before closing prevention, so getHeatBeat is non-null
        // when printed.
        until(() -> manager.getHeatBeat() != null);
        manager.closePrevention();
        line("realname-heartbeat", "online " + manager.getTotalOnlineTime() + " ms; heartbeat kept " + manager.getHeatBeat());

        // The addiction-prevention manager is exercised with the same callbacks object, and its
        // fetchPaidAmount takes the amount as a String where the real-name manager takes an int.
        BranelinSDKAddictionPreventionManager older = BranelinSDKAddictionPreventionManager.getInstance();
        // The five-character id card is verified before the full-length one, in concatenation
        // order.
        String verify = "verify a malformed id card: " + await(() -> older.verifyIdCard("Zhao Liu", "12345", callbacks))
                + "; verify id card: " + await(() -> older.verifyIdCard("Li Si", "110101200601011236", callbacks));
        String info = "; id card info: " + await(() -> older.fetchIdCardInfo(callbacks));
        String paid = "; paid amount for 80: " + await(() -> older.fetchPaidAmount("80", callbacks));
        // Opening, idling and closing gives getTotalOnlineTime a span to measure.
        older.openPrevention();
        idleFor(90);
        older.closePrevention();
        line("addiction", verify + info + paid + "; online " + older.getTotalOnlineTime() + " ms");
        service.stop();
    }

    private void push() {
        BranelinSDKPushManager push = BranelinSDKPushManager.getInstance();
        // Collects whatever the init and bind callbacks report; the line is printed without
        // waiting, so only callbacks already made by then appear.
        List<String> tokens = new ArrayList<>();
        push.init(app);
        push.setOnPushInitCallback(app, new BranelinSDKPushManager.OnPushInitCallback() {
            public void onSuccess(String token) {
                tokens.add(token);
            }

            public void onFail(BranelinSDKError error) {
                tokens.add("failed: " + error);
            }
        });
        BranelinSDKLocalMsg msg = new BranelinSDKLocalMsg();
        msg.setTitle("Energy");
        msg.setContent("Your energy is full");
        msg.setDate("20270101");
        // Hour 25 and minute 70 fall outside a clock's range; the returned flag records whether
        // the notification was accepted anyway.
        msg.setHour("25");
        msg.setMin("70");
        boolean added = push.addLocalNotification(app, msg);
        // The same message object is reused with only its title emptied, so the second add differs
        // from the first in the title alone.
        msg.setTitle("");
        boolean addedUntitled = push.addLocalNotification(app, msg);
        // EnumMap keeps the accounts in the enum's declaration order, whatever order they are put
        // in.
        Map<BranelinSDKPushManager.AccountType, String> accounts = new EnumMap<>(BranelinSDKPushManager.AccountType.class);
        accounts.put(BranelinSDKPushManager.AccountType.CUSTOM, "player-1");
        accounts.put(BranelinSDKPushManager.AccountType.EMAIL, "player@example.com");
        push.bindAccounts(app, accounts, new BranelinSDKPushManager.OnBindAccountsCallback() {
            public void onSuccess() {
                tokens.add("accounts bound");
            }

            public void onFail(BranelinSDKError error) {
                tokens.add("accounts failed: " + error);
            }
        });
        // Reads the push service's static token, schedule, accounts and settings directly, next to
        // the values the callbacks reported.
        line("push", "callbacks " + tokens + " (service token " + XGPushConfig.getToken(app) + "); hour 25 minute 70 added: " + added
                + ", empty title added: " + addedUntitled + "; service scheduled " + XGPushManager.scheduled
                + "; service accounts " + XGPushManager.accounts + "; settings " + XGPushConfig.settings);
    }

    /**
     * showIfSuitable is expected to start an activity on the host activity; the intent it started
     * is then used to build and set up a real RatingActivity.
     */
    private RatingActivity openRating() {
        RatingActivity.showIfSuitable(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(RatingActivity.class, started).setup().get();
    }

    private void rating() throws Exception {
        // Set before the first openRating so the dialog is offered.
        RatingActivity.enableRating = true;
        RatingActivity dialog = openRating();
        StringBuilder what = new StringBuilder("dialog started: " + dialog.getClass().getSimpleName());
        saveShot(dialog, "target/rating-dialog.png");
        dialog.findViewById(R.id.branelin_play_bt_ask_rate_feedback).performClick();
        what.append("; feedback tapped, input shown: ").append(dialog.findViewById(R.id.branelin_play_dialog_ask_rate_et_feedback).getVisibility() == View.VISIBLE);
        EditText input = dialog.findViewById(R.id.branelin_play_dialog_ask_rate_et_feedback);
        // Three submissions in turn: whitespace only (trimmed length 0), 201 'a' characters made
        // by replacing the NULs of a 201-char array, and an ordinary sentence.
        for (String text : new String[]{"   ", new String(new char[201]).replace('\0', 'a'), "Great game, more levels please"}) {
            input.setText(text);
            ((RatingBar) dialog.findViewById(R.id.branelin_play_dialog_ask_rate_rating_bar)).setRating(4);
            dialog.findViewById(R.id.bt_asktorate_feedback_submit).performClick();
            // Records the trimmed length with the most recent toast text, which shows how each
            // submission was answered.
            what.append("; submit ").append(text.trim().length()).append(" chars: \"").append(ShadowToast.getTextOfLatestToast()).append('"');
        }
        // Waits for exactly one feedback upload at the log host, whichever of the three
        // submissions produced it.
        until(() -> logHost.events("SDK_feedbackInfo_upload").size() == 1);
        what.append("; reported ").append(logHost.events("SDK_feedbackInfo_upload").get(0).getJSONObject("params"))
                .append("; closed: ").append(dialog.isFinishing())
                .append("; offered again: ").append(RatingActivity.showIfSuitable(activity));

        // Clearing the branelin_sdk preferences makes the next openRating behave as on a fresh
        // install.
        app.getSharedPreferences("branelin_sdk", 0).edit().clear().commit();
        dialog = openRating();
        dialog.findViewById(R.id.bt_asktorate_torate).performClick();
        // The rate button's intent is read from the dialog, and its data and target package are
        // printed.
        Intent market = shadowOf(dialog).getNextStartedActivity();
        line("rating", what + "; in a fresh install, rate opens " + market.getDataString() + " in " + market.getPackage());
    }

    private static void saveShot(Activity dialog, String file) {
        try {
            View decor = dialog.getWindow().getDecorView();
            // AT_MOST 900 on both axes caps the picture at 900 by 900 pixels while letting the
            // dialog be smaller.
            decor.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
            // Laying out at the measured size is needed before draw; an unlaid-out view draws
            // nothing.
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            // A measured width or height of 0 makes createBitmap throw, which the catch below
            // turns into a printed note.
            Bitmap bitmap = Bitmap.createBitmap(decor.getMeasuredWidth(), decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            System.out.println("(no picture of the dialog: " + e + ")");
        }
    }

    private void nativeAds() throws Exception {
        // AD_SERVER maps a unit id to the adapter class name and server extras that a request for
        // that unit receives.
        LansaNiaNative.AD_SERVER.put("native_unit", new AdResponse("com.mopub.nativeads.ChuanshanjiaNative", extras("codeid", "901", "isTemplate", "true")));
        LansaNiaNative.AD_SERVER.put("custom_native_unit", new AdResponse("com.mopub.mobileads.MMediationExpressNative", extras("placement_id", "902", "isTemplate", "true")));
        // The mediation network is initialised before any unit that names its adapter is loaded.
        initialize("MMediationAdapterConfiguration", "5001");
        List<String> heard = new ArrayList<>();
        LansaNiaNative.nativeAdListener = TestSupport.nativeAdListener(heard);
        LansaNiaNative.nativeCustomAdListener = TestSupport.nativeCustomAdListener(heard, new ArrayList<View>());
        JDNativeManager.LoadNative("native_unit", activity);
        // Idling the main looper runs callbacks the load posted there before the ad is shown.
        shadowOf(Looper.getMainLooper()).idle();
        // Shows native_unit in slot level_1 with no custom id; the next show uses only the custom
        // id custom_native in slot level_2.
        JDNativeManager.showTargetAdUnit("level_1", "native_unit", "", activity);
        shadowOf(Looper.getMainLooper()).idle();
        JDNativeManager.closeTargetAdUnit("level_1", false);
        JDNativeManager.showTargetAdUnit("level_2", "", "custom_native", activity);
        shadowOf(Looper.getMainLooper()).idle();
        JDNativeManager.closeCustomAdUnit("level_2", false, "custom_native");
        // Waits for two dismiss events, one per closed slot, so get(1) is the custom slot's
        // dismissal.
        until(() -> logHost.events("SDK_AdDismissed").size() == 2);
        line("native-ads", heard + "; reported to analytics: " + logHost.events("SDK_AdLoaded").size() + " SDK_AdLoaded, "
                + logHost.events("SDK_AdDismissed").get(1).getString("event") + " " + logHost.events("SDK_AdDismissed").get(1).getJSONObject("params"));

        StringBuilder adapters = new StringBuilder();
        // Two adapters times two extras maps gives four requests: one with ids and template flag
        // set, one with empty extras.
        for (String adapter : new String[]{"com.mopub.nativeads.ChuanshanjiaNative", "com.mopub.mobileads.MMediationExpressNative"}) {
            for (Map<String, String> serverExtras : Arrays.asList(extras("codeid", "901", "placement_id", "902", "isTemplate", "true"), extras())) {
                LansaNiaNative.AD_SERVER.put("unit", new AdResponse(adapter, serverExtras));
                // await clears results, makes the request and returns the listener's first report:
                // a view class name on load, or the NativeErrorCode on failure.
                Object result = await(() -> new LansaNiaNative(activity, "unit", new LansaNiaNative.LansaNiaNativeNetworkListener() {
                    public void onNativeLoad(NativeAd nativeAd) {
                        results.add("loaded with a " + nativeAd.getBaseNativeAd().getNativeAdView().getClass().getSimpleName());
                    }

                    public void onNativeFail(NativeErrorCode errorCode) {
                        results.add(errorCode);
                    }
                }).makeRequest());
                // Prints the class's simple name, the part after the last dot, followed by the
                // result.
                adapters.append(adapter.substring(adapter.lastIndexOf('.') + 1)).append(serverExtras.isEmpty() ? " empty extras: " : ": ").append(result).append("; ");
            }
        }
        line("ad-native-adapters", adapters);
    }

    /**
     * Loads the configuration class by name from com.mopub.mobileads, starts its network with the
     * app id and app name, and returns the names of the codes it reported.
     */
    private String initialize(String configuration, String appId) throws Exception {
        List<String> heard = new ArrayList<>();
        BaseAdapterConfiguration adapterConfiguration = (BaseAdapterConfiguration) Class.forName("com.mopub.mobileads." + configuration).newInstance();
        adapterConfiguration.initializeNetwork(activity, extras("appid", appId, "appname", "MyGame"), (adapter, code) -> heard.add(code.name()));
        // Idling the main looper first lets init callbacks posted there be heard before the list
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return heard.toString();
    }

    private void adapters() throws Exception {
        // Each initialize call is followed by a read of its network's app id, so the printed id is
        // the one just set.
        String gdt = initialize("GDTAdapterConfiguration", "1101");
        line("ad-network-config", "GDT " + gdt + " app id " + GDTADManager.getInstance().getAppId()
                + "; Ks " + initialize("KsAdapterConfiguration", "1102") + " app id " + KsAdSDK.getAppId()
                + "; Chuanshanjia " + initialize("ChuanshanjiaAdapterConfiguration", "1103") + " app id " + TTAdSdk.getAppId()
                + "; MMediation " + initialize("MMediationAdapterConfiguration", "1104") + " app id " + TTMediationAdSdk.getAppId());

        List<String> heard = new ArrayList<>();
        CustomEventInterstitial.CustomEventInterstitialListener listener = TestSupport.interstitialListener(heard);
        StringBuilder interstitials = new StringBuilder();
        // Five plays; the picture interstitial appears twice, with isTemplate true and false, so
        // the two modes can be compared.
        String[][] plays = {{"GDTInterstitial", "true"}, {"KsInterstitial", "true"}, {"ChuanshanjiaPicInterstitial", "true"},
                {"ChuanshanjiaPicInterstitial", "false"}, {"MMediationInterstitial", "true"}};
        for (String[] play : plays) {
            heard.clear();
            // A new adapter instance per play, so no state carries over from an earlier load.
            Object interstitial = Class.forName("com.mopub.mobileads." + play[0]).newInstance();
            call(interstitial, "loadInterstitial", activity, listener, new HashMap<String, Object>(), extras("codeid", "7001", "placement_id", "7002", "isTemplate", play[1]));
            shadowOf(Looper.getMainLooper()).idle();
            call(interstitial, "showInterstitial");
            // Idling after show lets timed callbacks such as display and dismiss reach the
            // listener before heard is printed.
            idleFor(5);
            interstitials.append(play[0]).append(play[1].equals("true") ? "" : " (not template)").append(' ').append(heard).append("; ");
        }
        heard.clear();
        // Loads with empty extras and does not show; heard then holds only what the load reported.
        call(Class.forName("com.mopub.mobileads.GDTInterstitial").newInstance(), "loadInterstitial", activity, listener, new HashMap<String, Object>(), extras());
        line("ad-interstitial", interstitials + "GDTInterstitial with empty extras " + heard);

        StringBuilder rewarded = new StringBuilder();
        for (String adapter : new String[]{"GDTRewardedVideo", "KsRewardedVideo", "ChuanshanjiaRewardedVideo", "MMediationRewardedVideo"}) {
            // The manager's static event list is cleared per adapter, so each printed list holds
            // that adapter's events only.
            LansaNiaRewardedVideoManager.events.clear();
            Object video = Class.forName("com.mopub.mobileads." + adapter).newInstance();
            // codeid and placement_id carry the same value, so every adapter reads the same id
            // whichever key it uses.
            Map<String, String> serverExtras = extras("codeid", "8001", "placement_id", "8001");
            // checkAndInitializeSdk runs before loadWithSdkInitialized, the order the load
            // method's name requires.
            call(video, "checkAndInitializeSdk", activity, new HashMap<String, Object>(), serverExtras);
            call(video, "loadWithSdkInitialized", activity, new HashMap<String, Object>(), serverExtras);
            shadowOf(Looper.getMainLooper()).idle();
            call(video, "showVideo");
            idleFor(5);
            rewarded.append(LansaNiaRewardedVideoManager.events).append("; ");
        }
        line("ad-rewarded", rewarded);

        StringBuilder splashes = new StringBuilder();
        // Full class names are listed because the two splash adapters sit in different packages.
        for (String adapter : new String[]{"com.mopub.splashads.ChuanshanjiaSplash", "com.mopub.mobileads.MMediationSplash"}) {
            heard.clear();
            // A new container is made the activity's content for each adapter, so one splash never
            // draws into the other's view.
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            Object splash = Class.forName(adapter).newInstance();
            // The splash listener gets heard and the container, and the ad is then shown into that
            // container.
            call(splash, "loadSplash", activity, extras("codeid", "9001", "appid", "5001", "revealid", "r1"), TestSupport.splashListener(heard, container));
            call(splash, "show", container);
            idleFor(4);
            splashes.append(adapter.substring(adapter.lastIndexOf('.') + 1)).append(' ').append(heard).append("; ");
        }
        line("ad-splash", splashes);
    }
}
