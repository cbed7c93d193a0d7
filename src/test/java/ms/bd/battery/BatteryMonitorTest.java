package ms.bd.battery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    @Test
    public void recordsSamplesAndReadsBackTheLastTenNewestLast() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryMonitor monitor = BatteryMonitor.getInstance(app);
        monitor.recordSample();
        // The stand-in runtime hides no names, so no battery intent is found: level and
        // percentage both read -1.
        assertArrayEquals(new int[]{-10001}, monitor.getRecentSamples());
        // A sticky intent under the names it does yield (empty) is what the reads find then:
        // level = scale = i, so each sample is i * 10000 + 100.
        for (int i = 1; i <= 24; i++) {
            app.sendStickyBroadcast(new Intent("").putExtra("", i));
            monitor.recordSample();
        }
        int[] recent = monitor.getRecentSamples();
        assertEquals(10, recent.length);
        for (int i = 0; i < 10; i++) {
            assertEquals((15 + i) * 10000 + 100, recent[i]);
        }
        assertEquals("100", monitor.getBatteryPercentText());
    }
}
