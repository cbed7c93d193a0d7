/*
 * Holds one process-wide, insertion-ordered set of header names and values. init seeds the app key
 * and package name, and getHeaders copies the set under the same lock that putHeader takes, so a
 * copy already handed out does not change later.
 */
package com.base.network;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one set of headers that every post to the log host carries.
 */
public class HeaderManager {
    private static final HeaderManager instance = new HeaderManager();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public static HeaderManager getInstance() {
        return instance;
    }

    public void init(Context context, String key) {
        putHeader("app-key", key);
        putHeader("pn", context.getPackageName());
    }

    public synchronized void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }
}
