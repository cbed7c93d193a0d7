/*
 * Keeps a bounded history of battery readings and answers point queries about charge state, level
 * and percentage. Each query calls registerReceiver with a null receiver, which returns the
 * current sticky broadcast matching the filter, if any, and registers nothing. It then reads int
 * extras from that intent, with the action and extra keys taken from Dispatcher.invoke.
 * sampleBattery packs level and percentage into one int, recordSample appends that value to the
 * list, and getRecentSamples copies out up to the last ten. The instance is a process-wide
 * singleton bound to the first Context passed in.
 */
package ms.bd.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.Keep;

import com.bytedance.JProtect;

import java.util.ArrayList;
import java.util.List;

@Keep
@JProtect
public class BatteryMonitor {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BatteryMonitor sInstance;
    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context context = null;
    /**
     * Packed values from sampleBattery, trimmed by recordSample and read under this object's lock.
     */
    private List<Integer> samples = new ArrayList<>();

    private BatteryMonitor(Context ctx) {
        this.context = ctx;
    }

    public static BatteryMonitor getInstance(Context ctx) {
        // The outer test avoids locking once the instance exists; the inner test stops two threads
        // from both creating it.
        if (sInstance == null) {
            synchronized (BatteryMonitor.class) {
                if (sInstance == null) {
                    sInstance = new BatteryMonitor(ctx);
                }
            }
        }
        return sInstance;
    }

    /**
     * synchronized on this, and sampleBattery locks the same monitor, which is allowed because
     * Java locks are reentrant.
     */
    public synchronized void recordSample() {
        Integer rst = sampleBattery();
        if (rst == null) { 
            return;
        }
        samples.add(rst);
        try {
            int sz = this.samples.size();
            // Past 20 entries the list is cut to its last 10; at size 21 it keeps indices 11 to
            // 20, so after each call it holds at most 20.
            if (sz > 20) {
                // The sublist view is copied before clear, because clearing the backing list would
                // leave the view invalid.
                List<Integer> recent = new ArrayList<>(this.samples.subList(sz - 10, sz));
                samples.clear();
                samples = recent;
            }
        } catch (Throwable tr) {
        }
    }

    public int getChargeState() {
        // -1 means no matching sticky intent was returned; otherwise the result is 1 for charging
        // or full and 0 for any other status.
        int ret = -1;
        IntentFilter filter = new IntentFilter((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}));
        // A null receiver only fetches the current sticky intent, so nothing needs unregistering
        // afterwards.
        Intent batteryStatus = context.registerReceiver(null, filter);
        if (batteryStatus == null) {
            return ret;
        }
        // 0 未充电 1 正在充电
        int status = batteryStatus.getIntExtra((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}), -1);
        // A full battery counts as charging; a missing extra reads as -1 and therefore gives 0.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }

    public int getBatteryPercent() {
        int ret = -1;
        IntentFilter filter = new IntentFilter((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}));
        Intent batteryStatus = context.registerReceiver(null, filter);
        if (batteryStatus == null) {
            return ret;
        }
        int level = batteryStatus.getIntExtra((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}), -1);
        int scale = batteryStatus.getIntExtra((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}), -1);
        // Scaling by 1000, rounding, then integer-dividing by 10 truncates to a whole percent:
        // level 57 of scale 100 gives 570 / 10 = 57, and 2 of 3 gives round(666.67) = 667, then
        // 66.
        ret = Math.round(level / (float) scale * 100 * 10) / 10;
        return ret;
    }

    public int getBatteryLevel() {
        int ret = -1;
        IntentFilter filter = new IntentFilter((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}));
        Intent batteryStatus = context.registerReceiver(null, filter);
        if (batteryStatus == null) {
            return ret;
        }
        // The raw extra value, or -1 if absent, with no scaling.
        int level = batteryStatus.getIntExtra((String) Dispatcher.invoke(0x1000001, 0, 0L, "", new byte[]{}), -1);
        ret = level;
        return ret;
    }

    public synchronized int[] getRecentSamples() {
        int sz = this.samples.size();
        // Empty and single-entry lists are answered directly without building a sublist.
        if (sz <= 0) {
            return new int[0];
        } else if (sz == 1) {
            return new int[]{this.samples.get(0)};
        }
        try {
            // The start index is clamped at 0, so a list of 7 returns all 7 entries and a list of
            // 15 returns entries 5 to 14.
            List<Integer> recent = this.samples.subList(sz - 10 > 0 ? sz - 10 : 0, sz);
            int[] rt = new int[recent.size()];
            for (int i = 0; i < recent.size(); i++) {
                rt[i] = recent.get(i);
            }
            return rt;
        } catch (Throwable tr) {
        }
        return new int[0];
    }

    @SuppressLint("DefaultLocale")
    public Integer sampleBattery() {
        Integer rst = -1;
        try {
            // Takes the same lock as recordSample and getRecentSamples, so the two reads are not
            // interleaved with those methods.
            synchronized (this) {
                // level in the upper digits, percentage in the lower four
                int level = getBatteryLevel();
                int pct = getBatteryPercent();
                // level fills the digits from ten-thousands up and pct the lower four: level 57
                // and pct 57 give 570057, while -1 and -1 give -10001, the same value the catch
                // returns.
                rst = level * 10000 + pct;
            }
        } catch (Exception e) {
            // Any exception during the reads, such as a null context, yields -10001.
            return -10001;
        }
        return rst;
    }

    public String getBatteryPercentText() {
        int pct = -1;
        try {
            synchronized (this) {
                pct = getBatteryPercent();
            }
        } catch (Exception e) {
        }
        // Returns the percentage as text, or "-1" when no intent was found or the read threw.
        return "" + pct;
    }

}
