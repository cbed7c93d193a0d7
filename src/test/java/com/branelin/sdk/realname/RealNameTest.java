package com.branelin.sdk.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.base.log.config.ApplicationContextHolder;
import com.branelin.TestSupport;
import com.branelin.core.info.BranelinSDKClientErrorCode;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.sdk.addiction.BranelinSDKAddictionPreventionManager;
import com.branelin.sdk.addiction.BranelinSDKFetchIdCardInfoCallback;
import com.branelin.sdk.addiction.BranelinSDKIdCardInfo;
import com.branelin.sdk.addiction.BranelinSDKVerifyIdCardCallback;
import com.branelin.sdk.realname.BranelinSDKRealNameInfo.BranelinSDKRealNameStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RealnameService;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private static final String ADULT_ID_CARD = "110101199001011234";
    private final BranelinSDKRealNameManager manager = BranelinSDKRealNameManager.getInstance();
    private RealnameService service;
    private Object result;

    /**
     * Every callback of the managers, whatever it carries, lands in result.
     */
    private class Callbacks implements BranelinSDKRealNameInfoCallback, BranelinSDKFetchPaidAmountCallback,
            BranelinSDKVerifyIdCardCallback, BranelinSDKFetchIdCardInfoCallback {
        public void onSuccess(BranelinSDKRealNameInfo info) {
            result = info;
        }

        public void onSuccess(BranelinSDKRealnamePaidAmountInfo info) {
            result = info;
        }

        public void onSuccess() {
            result = "verified";
        }

        public void onSuccess(BranelinSDKIdCardInfo info) {
            result = info;
        }

        public void onFail(BranelinSDKError error) {
            result = error;
        }
    }

    private final Callbacks callbacks = new Callbacks();

    private <T> T call(Runnable request) {
        result = null;
        request.run();
        TestSupport.until(() -> result != null);
        @SuppressWarnings("unchecked") T answer = (T) result;
        return answer;
    }

    private void startService(RealnameService realnameService) throws Exception {
        service = realnameService;
        System.setProperty("branelin.sdk.host", service.start());
    }

    @Before
    public void setUp() throws Exception {
        ApplicationContextHolder.holdContext(RuntimeEnvironment.getApplication());
        startService(new RealnameService());
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void statusBirthdayAndPaidAmountComeFromTheService() {
        BranelinSDKRealNameInfo before = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKRealNameStatus.NotAuthentication, before.getStatus());
        BranelinSDKRealNameInfo verified = call(() -> manager.realnameAuthentication("Zhang San", ADULT_ID_CARD, callbacks));
        assertEquals(BranelinSDKRealNameStatus.Verified, verified.getStatus());
        assertEquals("1990-01-01", verified.getBirthday());
        BranelinSDKRealNameInfo after = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKRealNameStatus.Verified, after.getStatus());
        call(() -> manager.fetchPaidAmount(50, callbacks));
        assertEquals(50, BranelinSDKRealnamePaidAmountInfo.getRechargeAmount());
        assertEquals(BranelinSDKRealnamePaidAmountInfo.Status.NORMAL, BranelinSDKRealnamePaidAmountInfo.getStatus());
    }

    @Test
    public void onlineTimeCountsWhileOpenAndHeartbeatsKeepTheAnswer() {
        long before = manager.getTotalOnlineTime();
        manager.openPrevention();
        TestSupport.idleFor(60);
        TestSupport.until(() -> manager.getHeatBeat() != null);
        manager.closePrevention();
        TestSupport.idleFor(60);
        assertEquals(60_000, manager.getTotalOnlineTime() - before);
        assertEquals(Long.valueOf(60_000), BranelinSDKRealnameHeartBeat.getTotalTime_ms());
        assertEquals(BranelinSDKRealnameHeartBeat.HeartBeatStatus.NORMAL, BranelinSDKRealnameHeartBeat.getStatus());
    }

    @Test
    public void theOlderManagerVerifiesFetchesAndCounts() {
        BranelinSDKAddictionPreventionManager older = BranelinSDKAddictionPreventionManager.getInstance();
        assertEquals("verified", call(() -> older.verifyIdCard("Li Si", ADULT_ID_CARD, callbacks)));
        BranelinSDKIdCardInfo info = call(() -> older.fetchIdCardInfo(callbacks));
        assertEquals("Li Si", info.getRealName());
        assertEquals("1990-01-01", info.getBirthday());
        call(() -> older.fetchPaidAmount("30", callbacks));
        assertEquals(30, BranelinSDKRealnamePaidAmountInfo.getRechargeAmount());
        long before = older.getTotalOnlineTime();
        older.openPrevention();
        TestSupport.idleFor(5);
        older.closePrevention();
        assertEquals(5_000, older.getTotalOnlineTime() - before);
    }

    @Test
    public void queryMapsEachStateCode() throws Exception {
        BranelinSDKRealNameInfo failed = call(() -> manager.realnameAuthentication("Zhang San", "11010119900101", callbacks));
        assertEquals(BranelinSDKRealNameStatus.VerifyFailed, failed.getStatus());
        BranelinSDKRealNameInfo afterFailure = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKRealNameStatus.VerifyFailed, afterFailure.getStatus());
        service.stop();
        startService(new RealnameService(5026, "verifying"));
        BranelinSDKRealNameInfo verifying = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKRealNameStatus.Verifying, verifying.getStatus());
        service.stop();
        startService(new RealnameService(5025, "addiction control"));
        BranelinSDKError error = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeServerResponseError, error.getClientCode());
        assertEquals(5025, error.getCode());
        assertEquals("addiction control", error.getServerMessage());
    }

    @Test
    public void malformedAnswersAndFailures() throws Exception {
        service.stop();
        startService(new RealnameService(0, "ok"));
        BranelinSDKError paid = call(() -> manager.fetchPaidAmount(50, callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeFetchPaidAmount, paid.getClientCode());
        BranelinSDKError idCard = call(() -> BranelinSDKAddictionPreventionManager.getInstance().fetchIdCardInfo(callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeParseIdCardInfoError, idCard.getClientCode());
        service.stop();
        BranelinSDKError offline = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeNetWorkError, offline.getClientCode());
        assertNull(offline.getServerMessage());
    }
}
