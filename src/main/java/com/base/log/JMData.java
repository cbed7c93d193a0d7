/*
 * Sends analytics events to a log host over HTTP, one at a time on a single background thread.
 * init stores the configuration and queues a request for the host's time; because the executor has
 * one thread, every event queued after init is posted after that time request ends. Each event is
 * built on the caller's thread and stamped on the poster thread with the device clock plus the
 * saved offset. onResume and onPause share sessionStart under the class lock, and onPause turns
 * the span into a session event.
 */
package com.base.log;

import android.content.Context;
import android.os.SystemClock;

import com.base.log.config.JMConfiguration;
import com.base.network.HeaderManager;
import com.base.util.LogUtil;
import com.base.util.StringUtil;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts analytics events to the log host, one at a time on a background thread. Each event is
 * stamped with the host's clock (read once from the time URL) and carries the PUID; each post
 * carries HeaderManager's headers and the post mask key.
 */
public class JMData {
    /**
     * One thread keeps the time request and all posts in the order they were queued.
     */
    private static final ExecutorService poster = Executors.newSingleThreadExecutor();
    /**
     * Volatile so onEvent on any thread sees the configuration init stored; null means not yet
     * initialised.
     */
    private static volatile JMConfiguration conf;
    /**
     * The host's clock less this device's, in milliseconds.
     */
    private static volatile long clockOffset;
    /**
     * 0 means no session is open; guarded by the class lock.
     */
    private static long sessionStart;

    public static void init(Context context, final JMConfiguration configuration) {
        conf = configuration;
        // Resetting to 0 means events post with the device clock if the time request fails.
        clockOffset = 0;
        poster.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(configuration.getTimeUrl()).openConnection();
                    long hostTime = new JSONObject(StringUtil.read(conn.getInputStream())).getLong("time");
                    // Offset example: host time 1000500 and device time 1000000 give an offset of
                    // 500, added to every later stamp.
                    clockOffset = hostTime - System.currentTimeMillis();
                    conn.disconnect();
                } catch (Exception e) {
                    LogUtil.e("JMData--time--" + e);
                }
            }
        });
    }

    /**
     * Dropped, with a log line, before init.
     */
    public static void onEvent(String tag, Map map) {
        // Read once into a local so the whole event uses a single configuration even if init runs
        // again.
        final JMConfiguration configuration = conf;
        if (configuration == null) {
            LogUtil.e("JMData--not init--drop event:" + tag);
            return;
        }
        final JSONObject event = new JSONObject();
        try {
            event.put("event", tag);
            event.put("params", new JSONObject(map));
            event.put("puid", configuration.getPUID());
        } catch (Exception e) {
            LogUtil.e("JMData--event--" + e);
            return;
        }
        poster.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The stamp is taken when the post runs, not when the event was logged.
                    event.put("time", System.currentTimeMillis() + clockOffset);
                    byte[] body = event.toString().getBytes(StandardCharsets.UTF_8);
                    HttpURLConnection conn = (HttpURLConnection) new URL(configuration.getPostUrl()).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("mask-key", configuration.getPostMaskKey());
                    // HeaderManager's headers are set after mask-key, so a header of the same name
                    // replaces it.
                    for (Map.Entry<String, String> header : HeaderManager.getInstance().getHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    LogUtil.d("JMData--post " + event.optString("event") + ":" + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    LogUtil.e("JMData--post--" + e);
                }
            }
        });
    }

    /**
     * Starts a session.
     */
    public static synchronized void onResume() {
        // A second onResume before onPause restarts the session from now.
        sessionStart = SystemClock.elapsedRealtime();
    }

    /**
     * Ends the session that onResume started and reports its length in milliseconds.
     */
    public static void onPause() {
        long length;
        synchronized (JMData.class) {
            // Without an open session, onPause reports nothing.
            if (sessionStart == 0) {
                return;
            }
            length = SystemClock.elapsedRealtime() - sessionStart;
            // Closing the session under the lock keeps a second onPause from reporting it twice.
            sessionStart = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("duration", length);
        onEvent("session", map);
    }
}
