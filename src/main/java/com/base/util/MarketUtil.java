package com.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MarketUtil {
    /**
     * Opens the store's page in the store's app: target is a package name or a market URL.
     *
     * @param newTask starts the store in a new task
     * @return 0 when the page was opened, -1 when it could not be
     */
    public static int gotoMarket(Activity activity, String target, String marketPackage, boolean newTask) {
        Uri uri = target.contains("://") ? Uri.parse(target) : Uri.parse("market://details?id=" + target);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(marketPackage);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
            return 0;
        } catch (Exception e) {
            LogUtil.e("MarketUtil--gotoMarket--" + e);
            return -1;
        }
    }
}
