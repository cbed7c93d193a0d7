package com.jlog;

import android.content.Context;

import com.base.log.config.ApplicationContextHolder;
import com.base.util.LogUtil;
import com.branelin.sdk.config.SdkConfig2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JDAdMasterManager {
    /**
     * The ad-style table from the SDK's settings: each entry an "adStyle" and its "adUnitId".
     * Empty before the analytics init has handed in the app context, or when the setting is
     * absent or malformed.
     */
    public static ArrayList<Map<String, String>> getAdStyleUnits() {
        ArrayList<Map<String, String>> units = new ArrayList<>();
        Context context = ApplicationContextHolder.getContext();
        String table = context == null ? null : SdkConfig2.getString(SdkConfig2.ConfigKey.KEY_AD_STYLE_UNITS, context);
        if (table == null) {
            return units;
        }
        try {
            JSONArray entries = new JSONArray(table);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                Map<String, String> unit = new HashMap<>();
                unit.put("adStyle", entry.getString("adStyle"));
                unit.put("adUnitId", entry.getString("adUnitId"));
                units.add(unit);
            }
        } catch (Exception e) {
            LogUtil.e("JDAdMasterManager--ad_style_units--" + e);
            units.clear();
        }
        return units;
    }
}
