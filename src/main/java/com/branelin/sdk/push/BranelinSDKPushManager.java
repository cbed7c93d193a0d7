/*
 * Wraps the XG push library behind one singleton: init reads feature flags and vendor channel keys
 * from SdkConfig2, configures XGPushConfig, then registers the device. The registration result
 * reaches the app through the OnPushInitCallback stored by setOnPushInitCallback. The callback
 * field and the hadInitCallback flag are shared between the registration callback and
 * setOnPushInitCallback, so whichever sees a token first delivers onSuccess and the other skips
 * it. Each public method first checks KEY_ENABLE_START_PUSH and does nothing, or returns false,
 * when it is off. Results from the library are posted to the main thread through ThreadUtil before
 * any app callback runs.
 */
package com.branelin.sdk.push;

import android.content.Context;

import com.base.IPublic;
import com.base.util.LogUtil;
import com.base.util.StringUtil;
import com.base.util.ThreadUtil;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.branelin.core.info.BranelinSDKClientErrorCode;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.sdk.config.SdkConfig2;
import com.branelin.sdk.config.SdkConfig2.ConfigKey;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 推送管理
 */
public class BranelinSDKPushManager implements IPublic {

    /**
     * Private so that the only instance is the one held by InstanceHolder.
     */
    private BranelinSDKPushManager() {
    }

    /**
     * Holder idiom: the JVM initialises this class, and with it the instance, on the first
     * getInstance call, which gives a lazy, thread-safe singleton without locking.
     */
    private static class InstanceHolder {
        static BranelinSDKPushManager instance = new BranelinSDKPushManager();
    }

    public static BranelinSDKPushManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 推送服务的初始化回调，在 init 方法中回调
     */
    private OnPushInitCallback callback;
    /**
     * 是否已经回调，
     * 此值用于控制初始化成功的回调函数只调用一次
     */
    private final AtomicBoolean hadInitCallback = new AtomicBoolean();


    /**
     * 推送SDK初始化，请在任何界面都可以获得的Context中调用此方法，
     * 建议在Application中调用
     *
     * @param context Application级的Context
     */
    public void init(Context context) {
        // Push is opt-in: when the flag is missing, the default false makes init return before any
        // push configuration or registration.
        if (!SdkConfig2.getBoolean(ConfigKey.KEY_ENABLE_START_PUSH, false, context)) {
            return;
        }
        LogUtil.i("TPush---start init push.");
        //华为渠道适配需要
        if (SdkConfig2.getBoolean(ConfigKey.KEY_ENABLE_HUAWEI_CHANNEL, false, context)) {
            LogUtil.i("TPush---enable_huawei_channel");
            // Overlays the AGConnect configuration with agconnect-services.json from the app's
            // assets, but only when the channel flag is on.
            AGConnectServicesConfig.fromContext(context)
                    .overlayWith(new LazyInputStream(context) {
                        public InputStream get(Context context) {
                            try {
                                return context.getAssets().open("agconnect-services.json");
                            } catch (IOException e) {
                            }
                            // Reached only when opening the asset threw IOException; null is then
                            // handed back to AGConnect instead of a stream.
                            return null;
                        }
                    });
        }

        // A vendor channel is configured only when both its id and key are non-null, so a
        // half-filled pair is skipped entirely; an empty string is not null and is still passed
        // on.
        String miAppId = SdkConfig2.getString(ConfigKey.KEY_MI_APPID, context);
        String miAppKey = SdkConfig2.getString(ConfigKey.KEY_MI_APPKEY, context);
        if (miAppId != null && miAppKey != null) {
            XGPushConfig.setMiPushAppId(context, miAppId);
            XGPushConfig.setMiPushAppKey(context, miAppKey);
        }
        // KEY_OPPO_APPKEY feeds the id setter and KEY_OPPO_APPSECRET feeds the key setter.
        String oppoAppId = SdkConfig2.getString(ConfigKey.KEY_OPPO_APPKEY, context);
        String oppoAppKey = SdkConfig2.getString(ConfigKey.KEY_OPPO_APPSECRET, context);
        if (oppoAppId != null && oppoAppKey != null) {
            XGPushConfig.setOppoPushAppId(context, oppoAppId);
            XGPushConfig.setOppoPushAppKey(context, oppoAppKey);
        }

        String meizuAppId = SdkConfig2.getString(ConfigKey.KEY_MEIZU_APPID, context);
        String meizuAppKey = SdkConfig2.getString(ConfigKey.KEY_MEIZU_APPKEY, context);
        if (meizuAppId != null && meizuAppKey != null) {
            XGPushConfig.setMzPushAppId(context, meizuAppId);
            XGPushConfig.setMzPushAppKey(context, meizuAppKey);
        }

        // 开启厂商推送方法
        XGPushConfig.enableOtherPush(context, true);
        // 打开调试
        XGPushConfig.enableDebug(context, true);

        // Registration is asynchronous; the app hears the outcome only through the callback stored
        // in the callback field.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(final Object token, int flag) {
                //token为推送SDK在服务器注册的ID。可通过该ID进行推送
                LogUtil.i("TPush---推送注册成功：" + token);
                // compareAndSet flips hadInitCallback once, so only the first success reaches the
                // app. If no callback is set yet, the flag stays false, leaving delivery to
                // setOnPushInitCallback once it finds the stored token.
                if (callback != null && hadInitCallback.compareAndSet(false, true)) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        public void run() {
                            // String.valueOf turns a null token into the text "null" rather than
                            // throwing.
                            callback.onSuccess(String.valueOf(token));
                        }
                    });
                }
            }

            @Override
            public void onFail(Object data, final int errCode, final String msg) {
                LogUtil.e("TPush---推送注册失败，错误码：" + errCode + ",错误信息：" + msg);
                // Failures do not touch hadInitCallback, so each reported failure is forwarded and
                // a later success can still be delivered.
                if (callback != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        public void run() {
                            // Carries the library's error code and message inside a
                            // BranelinSDKError tagged as a push-init error.
                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodePushInitError)
                                    .setMessage("register push fail")
                                    .setCode(errCode)
                                    .setServerMessage(msg)
                                    .setDomain("SDKErrorDomainSDKServer")
                                    .build());
                        }
                    });
                }
            }
        });
    }


    /**
     * 设置推送服务的初始化回调
     *
     * @param context  上下文
     * @param listener 回调
     */
    public void setOnPushInitCallback(final Context context, final OnPushInitCallback listener) {
        // Same gate as init: with push disabled, the listener is not even stored.
        if (!SdkConfig2.getBoolean(ConfigKey.KEY_ENABLE_START_PUSH, false, context)) {
            return;
        }
        // Stored before the token check, so a registration that finishes later can still reach
        // this listener.
        callback = listener;
        // A non-blank stored token from an earlier registration is delivered at once. The shared
        // flag then stops the registration callback in init from sending a second success.
        if (!StringUtil.isBlank(XGPushConfig.getToken(context)) && hadInitCallback.compareAndSet(false, true)) {
            ThreadUtil.runOnMainThread(new Runnable() {
                public void run() {
                    // Reads the token again on the main thread instead of reusing the value
                    // checked above.
                    listener.onSuccess(XGPushConfig.getToken(context));
                }
            });
        }
    }

    /**
     * 设置本地推送
     *
     * @param context         上下文
     * @param branelinSDKLocalMsg 本地推送消息
     * @return 是否成功添加，如果输入的参数有误将返回false
     */
    public boolean addLocalNotification(Context context, BranelinSDKLocalMsg branelinSDKLocalMsg) {
        if (!SdkConfig2.getBoolean(ConfigKey.KEY_ENABLE_START_PUSH, false, context)) {
            return false;
        }
        // Title, date, hour and minute must all be non-blank; content is not checked and is passed
        // through as is.
        boolean shouldAdd =
                !StringUtil.isBlank(branelinSDKLocalMsg.getTitle())
                        && !StringUtil.isBlank(branelinSDKLocalMsg.getDate())
                        && !StringUtil.isBlank(branelinSDKLocalMsg.getHour())
                        && !StringUtil.isBlank(branelinSDKLocalMsg.getMin());
        if (shouldAdd) {
            try {
                // 小时允许的值 00-23，分钟允许的值 00-59
                //如果超出范围，则修改为合法
                int hour = Integer.valueOf(branelinSDKLocalMsg.getHour());
                // Out-of-range values are clamped and written back into the caller's message: hour
                // "25" becomes "23" and "-3" becomes "00". In-range values keep their text, so "7"
                // stays "7".
                if (hour < 0) branelinSDKLocalMsg.setHour("00");
                else if (hour > 23) branelinSDKLocalMsg.setHour("23");
                int min = Integer.valueOf(branelinSDKLocalMsg.getMin());
                if (min < 0) branelinSDKLocalMsg.setMin("00");
                else if (min > 59) branelinSDKLocalMsg.setMin("59");
            } catch (NumberFormatException e) {
                // A non-numeric value such as "7pm" rejects the message. If only the minute fails,
                // the hour may already have been clamped in the caller's object.
                return false;
            }
            XGLocalMessage xgLocalMsg = new XGLocalMessage();
            xgLocalMsg.setType(1);
            xgLocalMsg.setTitle(branelinSDKLocalMsg.getTitle());
            xgLocalMsg.setContent(branelinSDKLocalMsg.getContent());
            xgLocalMsg.setDate(branelinSDKLocalMsg.getDate());
            xgLocalMsg.setHour(branelinSDKLocalMsg.getHour());
            xgLocalMsg.setMin(branelinSDKLocalMsg.getMin());
            XGPushManager.addLocalNotification(context, xgLocalMsg);
        }
        // True once the message has been passed to addLocalNotification. False when push is
        // disabled, a field is blank or a number does not parse.
        return shouldAdd;
    }

    /**
     * 上传账号信息
     *
     * @param context  上下文
     * @param accounts 要上传的账号信息，键为账号类型，值为账号
     * @param callback 回调
     */
    public void bindAccounts(Context context, Map<AccountType, String> accounts,
                             final OnBindAccountsCallback callback) {
        if (!SdkConfig2.getBoolean(ConfigKey.KEY_ENABLE_START_PUSH, false, context)) {
            return;
        }
        // Each map entry becomes one AccountInfo keyed by the AccountType's numeric value. An
        // empty map still leads to an upsert call with an empty list.
        List<XGPushManager.AccountInfo> v3Info = new ArrayList<>();
        for (Map.Entry<AccountType, String> entry : accounts.entrySet()) {
            v3Info.add(new XGPushManager.AccountInfo(entry.getKey().getValue(), entry.getValue()));
        }
        // The callback may be null; results are then dropped, and otherwise they are posted to the
        // main thread.
        XGPushManager.upsertAccounts(context, v3Info, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                if (callback != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFail(Object data, final int errCode, final String msg) {
                if (callback != null) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        public void run() {
                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodePushBindAccountsError)
                                    .setMessage("push upsert account fail")
                                    .setCode(errCode)
                                    .setDomain("SDKErrorDomainSDKServer")
                                    .setServerMessage(msg)
                                    .build());
                        }
                    });
                }
            }
        });
    }

    /**
     * 推送服务初始化的回调
     */
    public interface OnPushInitCallback extends IPublic {
        /**
         * Receives the push token, either from a fresh registration or from the one already stored
         * when the callback is set.
         */
        void onSuccess(String token);

        /**
         * Receives a BranelinSDKError that holds the library's error code and message.
         */
        void onFail(BranelinSDKError error);
    }

    /**
     * 绑定账号信息的回调
     */
    public interface OnBindAccountsCallback extends IPublic {
        /**
         * 绑定账号信息成功
         */
        void onSuccess();

        /**
         * 绑定账号信息失败
         *
         * @param error 错误信息
         */
        void onFail(BranelinSDKError error);
    }


    /**
     * 推送账号类型
     */
    public enum AccountType implements IPublic {
        /**
         * UNKNOWN and CUSTOM use 0 and 1, and the other constants run consecutively from 989 to
         * 1015; getValue is what bindAccounts sends as the account type.
         */
        UNKNOWN(0),
        CUSTOM(1),
        TAID(989),
        QIMEI(990),
        QQ(991),
        QQMD5(992),
        IDFA(993),
        IDFMD5(994),
        MAC(995),
        MACMDS(996),
        OAID(997),
        OAIDMD5(998),
        UNIONID(999),
        IMEI(1000),
        IMEIMD5(1001),
        PHONE_NUMBER(1002),
        WX_OPEN_ID(1003),
        QQ_OPEN_ID(1004),
        EMAIL(1005),
        SINA_WEIBO(1006),
        ALIPAY(1007),
        TAOBAO(1008),
        DOUBAN(1009),
        FACEBOOK(1010),
        TWITTER(1011),
        GOOGLE(1012),
        BAIDU(1013),
        JINGDONG(1014),
        LINKEDIN(1015);

        private int value;

        AccountType(int value) {
            this.value = value;
        }

        /**
         * 对应的数值
         */
        public int getValue() {
            return value;
        }
    }

}
