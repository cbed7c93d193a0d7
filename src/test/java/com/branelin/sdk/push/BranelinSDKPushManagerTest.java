/*
 * Checks the push manager against the push service classes, whose static scheduled list, accounts
 * and settings the tests read. It covers the registration token, local notifications, account
 * binding, switching push off through manifest meta-data, and how notification times are clamped
 * and validated. scheduled is static and keeps growing across tests, so tests compare its size
 * before and after or look only at its last entry.
 */
package com.branelin.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.branelin.core.info.BranelinSDKError;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BranelinSDKPushManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BranelinSDKPushManager push = BranelinSDKPushManager.getInstance();

    private static BranelinSDKLocalMsg message(String title, String hour, String min) {
        BranelinSDKLocalMsg msg = new BranelinSDKLocalMsg();
        msg.setTitle(title);
        // Every message shares content and date; only title, hour and minute vary.
        msg.setContent("Your energy is full");
        msg.setDate("20270101");
        msg.setHour(hour);
        msg.setMin(min);
        return msg;
    }

    private static String last() {
        // The newest scheduled notification as text; it ends with the date and the time as hh:mm.
        return String.valueOf(XGPushManager.scheduled.get(XGPushManager.scheduled.size() - 1));
    }

    @Test
    public void tokenNotificationAndAccountsReachThePushService() {
        final List<String> tokens = new ArrayList<>();
        BranelinSDKPushManager.OnPushInitCallback callback = new BranelinSDKPushManager.OnPushInitCallback() {
            public void onSuccess(String token) {
                tokens.add(token);
            }

            public void onFail(BranelinSDKError error) {
                tokens.add("fail " + error);
            }
        };
        push.init(app);
        push.setOnPushInitCallback(app, callback);
        push.init(app);
        // Across setting the callback and the second init, the callback hears the token exactly
        // once, and it is the service's own token.
        assertEquals(1, tokens.size());
        assertEquals(XGPushConfig.getToken(app), tokens.get(0));

        assertTrue(push.addLocalNotification(app, message("Energy", "08", "30")));
        // Hour "08" and minute "30" are scheduled as 08:30 after the message's date.
        assertTrue(last().endsWith("at 20270101 08:30}"));

        Map<BranelinSDKPushManager.AccountType, String> accounts = new EnumMap<>(BranelinSDKPushManager.AccountType.class);
        accounts.put(BranelinSDKPushManager.AccountType.CUSTOM, "player-1");
        accounts.put(BranelinSDKPushManager.AccountType.EMAIL, "player@example.com");
        final boolean[] bound = new boolean[1];
        push.bindAccounts(app, accounts, new BranelinSDKPushManager.OnBindAccountsCallback() {
            public void onSuccess() {
                bound[0] = true;
            }

            public void onFail(BranelinSDKError error) {
            }
        });
        // The success callback has already run by the time bindAccounts returns.
        assertTrue(bound[0]);
        // CUSTOM is bound under key 1 and EMAIL under 1005.
        assertTrue(XGPushManager.accounts.toString().contains("1=player-1, 1005=player@example.com"));
    }

    @Test
    public void switchedOffNothingReachesThePushService() {
        Map<String, Object> settings = XGPushConfig.settings;
        // Cleared first, so any setting written by the init below would show.
        settings.clear();
        int scheduled = XGPushManager.scheduled.size();
        // With enable_start_push false in the application meta-data, init writes no settings and
        // notifications are refused.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean("enable_start_push", false);
        push.init(app);
        assertTrue(settings.isEmpty());
        assertFalse(push.addLocalNotification(app, message("Energy", "08", "30")));
        assertEquals(scheduled, XGPushManager.scheduled.size());
    }

    @Test
    public void notificationTimeIsClampedAndMustBeComplete() {
        // Out-of-range parts are clamped rather than refused: hour 25 becomes 23, minute 70
        // becomes 59, and -1 and -5 both become 00.
        assertTrue(push.addLocalNotification(app, message("Energy", "25", "70")));
        assertTrue(last().endsWith("23:59}"));
        assertTrue(push.addLocalNotification(app, message("Energy", "-1", "-5")));
        assertTrue(last().endsWith("00:00}"));
        int scheduled = XGPushManager.scheduled.size();
        // A non-numeric hour or a blank title is refused, and nothing is scheduled.
        assertFalse(push.addLocalNotification(app, message("Energy", "eight", "30")));
        assertFalse(push.addLocalNotification(app, message(" ", "08", "30")));
        assertEquals(scheduled, XGPushManager.scheduled.size());
    }
}
