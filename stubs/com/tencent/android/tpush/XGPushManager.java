package com.tencent.android.tpush;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Tencent push SDK (not the real one): only the members this project calls.
 * Registration gives this device a token; local messages are kept as scheduled and accounts as
 * bound, and each is printed.
 */
public final class XGPushManager {
    public static final List<XGLocalMessage> scheduled = new ArrayList<>();
    public static final List<AccountInfo> accounts = new ArrayList<>();

    public static class AccountInfo {
        public final int accountType;
        public final String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }

        @Override
        public String toString() {
            return accountType + "=" + accountName;
        }
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (XGPushConfig.token == null) {
            XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
        }
        System.out.println("XGPushManager: registered " + context.getPackageName() + " with token " + XGPushConfig.token);
        callback.onSuccess(XGPushConfig.token, 0);
    }

    public static void addLocalNotification(Context context, XGLocalMessage message) {
        scheduled.add(message);
        System.out.println("XGPushManager: scheduled " + message);
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accountInfos, XGIOperateCallback callback) {
        accounts.addAll(accountInfos);
        System.out.println("XGPushManager: bound accounts " + accountInfos);
        callback.onSuccess(null, 0);
    }
}
