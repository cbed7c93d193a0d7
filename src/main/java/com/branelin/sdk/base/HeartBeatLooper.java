/*
 * Tracks online time across start and stop runs with the elapsed-realtime clock. While a run is
 * active, it posts a repeating task on the main looper that reports the time gained since the
 * previous report to the heartbeat path. The counters are read and written under the object's
 * lock. The latest answer sits in a volatile field that the response callback writes.
 */
package com.branelin.sdk.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.base.util.LogUtil;
import com.branelin.sdk.network.NetworkClient;
import com.branelin.sdk.network.NetworkResponse;
import com.branelin.sdk.network.RequestBody;
import com.branelin.sdk.realname.BranelinSDKRealnameHeartBeat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts online time while started and, every period, sends the real-name service a heartbeat
 * with the online time since the last one, keeping the service's answer.
 */
public class HeartBeatLooper {

    public static final class HeartBeatService {
        public static final String PATH = "/realname/heartbeat";
    }

    private final long periodMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Online time of the runs already stopped.
     */
    private long stoppedTotal;
    /**
     * When the current run started, or -1 while stopped.
     */
    private long runStart = -1;
    /**
     * Online total at the last heartbeat sent, so each report carries only the difference.
     */
    private long reported;
    private volatile BranelinSDKRealnameHeartBeat heartBeat;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            sendHeartBeat();
            // Reschedules itself after sending, so beats repeat every period until stop removes
            // the callback.
            handler.postDelayed(this, periodMs);
        }
    };

    public HeartBeatLooper(int seconds) {
        // Multiplying by 1000L keeps the product a long; for example, 60 seconds gives 60000 ms.
        periodMs = seconds * 1000L;
    }

    public synchronized void start() {
        // Already running: a second start would reset runStart and post a duplicate beat.
        if (runStart >= 0) {
            return;
        }
        runStart = SystemClock.elapsedRealtime();
        // The first beat comes one full period after start, not at once.
        handler.postDelayed(beat, periodMs);
    }

    public synchronized void stop() {
        if (runStart < 0) {
            return;
        }
        // Folds the finished run into the stopped total before clearing runStart, which keeps
        // getTotalOnlineTime continuous across the stop.
        stoppedTotal += SystemClock.elapsedRealtime() - runStart;
        runStart = -1;
        handler.removeCallbacks(beat);
    }

    /**
     * Milliseconds online, the current run included.
     */
    public synchronized long getTotalOnlineTime() {
        return stoppedTotal + (runStart < 0 ? 0 : SystemClock.elapsedRealtime() - runStart);
    }

    /**
     * The service's answer to the last heartbeat, or null before the first.
     */
    public BranelinSDKRealnameHeartBeat getHeartBeat() {
        return heartBeat;
    }

    private void sendHeartBeat() {
        final long onlineTime;
        // The difference and the new mark are taken together under the lock. For example, totals
        // of 90000 and then 150000 ms send 90000 and then 60000.
        synchronized (this) {
            long total = getTotalOnlineTime();
            onlineTime = total - reported;
            reported = total;
        }
        NetworkClient.request(HeartBeatService.class, new RequestBody(null) {
            @Override
            public JSONObject toJson() throws JSONException {
                return super.toJson().put("online_time", onlineTime);
            }
        }, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onResponse(NetworkResponse<String> response) {
                // On a failed request or a non-zero service state, the previous answer stays in
                // place.
                if (response.getError() != null) {
                    LogUtil.e("HeartBeatLooper--" + response.getError());
                    return;
                }
                try {
                    // The answer's data field is itself JSON text, so it is parsed a second time.
                    JSONObject data = new JSONObject(new JSONObject(response.getData()).getString("data"));
                    // valueOf throws on an unknown status name; the catch below then keeps the
                    // previous heartBeat.
                    heartBeat = new BranelinSDKRealnameHeartBeat(data.getLong("total_time"), data.getLong("total_time_id_card"),
                            BranelinSDKRealnameHeartBeat.HeartBeatStatus.valueOf(data.getString("status")));
                } catch (Exception e) {
                    LogUtil.e("HeartBeatLooper--answer--" + e);
                }
            }
        });
    }
}
