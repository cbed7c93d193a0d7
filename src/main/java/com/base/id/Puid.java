package com.base.id;

import android.content.Context;

import com.base.util.io.PreferencesUtil;

import java.util.UUID;

/**
 * The player's id on this install: made once, then kept in the preferences.
 */
public class Puid {
    private static final String KEY_PUID = "puid";

    public static synchronized String getPuid(Context context) {
        String puid = PreferencesUtil.getString(context, KEY_PUID);
        if (puid == null) {
            puid = UUID.randomUUID().toString();
            PreferencesUtil.putString(context, KEY_PUID, puid);
        }
        return puid;
    }
}
