/*
 * Drives the real-name manager and the older addiction-prevention manager against a local
 * RealnameService, whose start address is put in the branelin.sdk.host system property before each
 * test. Both managers answer asynchronously through one shared Callbacks object, and every
 * callback writes into the single result field. call clears that field, sends the request and
 * waits for an answer, so requests within a test run strictly one after another and each answer is
 * read before the next request goes out. Tests that need different server replies stop the service
 * and start a new one built with a state code and message.
 */
package com.branelin.sdk.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.log.config.ApplicationContextHolder;
import com.branelin.TestSupport;
import com.branelin.core.info.BranelinSDKClientErrorCode;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.sdk.addiction.BranelinSDKAddictionPreventionManager;
import com.branelin.sdk.addiction.BranelinSDKFetchIdCardInfoCallback;
import com.branelin.sdk.addiction.BranelinSDKIdCardInfo;
import com.branelin.sdk.addiction.BranelinSDKVerifyIdCardCallback;
import com.branelin.sdk.realname.BranelinSDKRealNameInfo.BranelinSDKRealNameStatus;
import com.branelin.sdk.realname.BranelinSDKRealnamePaidAmountInfo.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.RealnameService;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Authenticating with this number gives the birthday 1990-01-01, as the first test asserts.
     */
    private static final String ADULT_ID_CARD = "110101199001011234";
    /**
     * Obtained through getInstance rather than built per test, so the online-time test measures
     * the change from a reading taken at its start.
     */
    private final BranelinSDKRealNameManager manager = BranelinSDKRealNameManager.getInstance();
    private RealnameService service;
    /**
     * Null means no answer yet, which is the condition call waits on; otherwise it holds whatever
     * the last callback delivered.
     */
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

        /**
         * The verify callback carries no value, so a fixed marker string records success; leaving
         * result null here would make call wait without end.
         */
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

    /**
     * The generic return lets each caller assign the answer to the type it expects; because the
     * cast is unchecked, a wrong expectation, such as an error arriving where an info object was
     * expected, fails as a ClassCastException at the caller's assignment.
     */
    private <T> T call(Runnable request) {
        // Cleared first so that an answer left over from an earlier request cannot satisfy the
        // wait below.
        result = null;
        request.run();
        TestSupport.until(() -> result != null);
        @SuppressWarnings("unchecked") T answer = (T) result;
        return answer;
    }

    private void startService(RealnameService realnameService) throws Exception {
        service = realnameService;
        // start returns the address the SDK should reach, and it is published before any manager
        // request is made.
        System.setProperty("branelin.sdk.host", service.start());
    }

    @Before
    public void setUp() throws Exception {
        // Gives the SDK code the Robolectric application as its context before the service starts.
        ApplicationContextHolder.holdContext(RuntimeEnvironment.getApplication());
        startService(new RealnameService());
    }

    @After
    public void tearDown() {
        // Stops whichever service is current, including one that a test restarted.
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
        // An amount of 50 comes back unchanged with a normal status for the verified adult.
        BranelinSDKRealnamePaidAmountInfo paid = call(() -> manager.fetchPaidAmount(50, callbacks));
        assertEquals(50, paid.getRechargeAmount());
        assertEquals(Status.NORMAL, paid.getStatus());
    }

    @Test
    public void onlineTimeCountsWhileOpenAndHeartbeatsKeepTheAnswer() {
        // Subtracted later so that online time counted before this test does not affect the
        // result.
        long before = manager.getTotalOnlineTime();
        manager.openPrevention();
        // Sixty idle seconds with prevention open count toward the total; the sixty idle seconds
        // after closing must add nothing, so the difference is exactly 60,000 ms.
        TestSupport.idleFor(60);
        // Waits until at least one heartbeat answer has been stored.
        TestSupport.until(() -> manager.getHeatBeat() != null);
        manager.closePrevention();
        TestSupport.idleFor(60);
        assertEquals(60_000, manager.getTotalOnlineTime() - before);
        assertEquals(Long.valueOf(60_000), manager.getHeatBeat().getTotalTime_ms());
        assertEquals(BranelinSDKRealnameHeartBeat.HeartBeatStatus.NORMAL, manager.getHeatBeat().getStatus());
    }

    @Test
    public void theOlderManagerVerifiesAndFetches() {
        BranelinSDKAddictionPreventionManager older = BranelinSDKAddictionPreventionManager.getInstance();
        // A five-digit number is refused, and the refusal arrives through onFail with server code
        // 5023.
        BranelinSDKError rejected = call(() -> older.verifyIdCard("Zhao Liu", "12345", callbacks));
        assertEquals(5023, rejected.getCode());
        // Before any successful verification, fetching the card info ends in an error.
        assertTrue(call(() -> older.fetchIdCardInfo(callbacks)) instanceof BranelinSDKError);
        // The number is a fixed six-digit prefix, then the birth date in yyyyMMdd form from
        // BASIC_ISO_DATE, then four more digits, so the holder turns exactly 14 today.
        LocalDate birthday = LocalDate.now().minusYears(14);
        assertEquals("verified", call(() -> older.verifyIdCard("Li Si", "110101" + birthday.format(DateTimeFormatter.BASIC_ISO_DATE) + "1234", callbacks)));
        BranelinSDKIdCardInfo info = call(() -> older.fetchIdCardInfo(callbacks));
        assertEquals("Li Si", info.getRealName());
        // The birthday comes back in yyyy-MM-dd form, which is what LocalDate.toString produces.
        assertEquals(birthday.toString(), info.getBirthday());
        // A 14-year-old may pay at most 200 a month and 50 at once; both managers read the status.
        BranelinSDKRealnamePaidAmountInfo monthly = call(() -> older.fetchPaidAmount("300", callbacks));
        BranelinSDKRealnamePaidAmountInfo once = call(() -> older.fetchPaidAmount("80", callbacks));
        assertEquals(Status.FORBIDDEN_ONCE_EXCEED_LIMIT, once.getStatus());
        // Each answer keeps its own amount and status after a later one.
        assertEquals(300, monthly.getRechargeAmount());
        assertEquals(Status.FORBIDDEN_AMOUNT_EXCEED_LIMIT, monthly.getStatus());
        // The newer manager takes the amount as an int rather than a string, and it gives the same
        // two verdicts for this same verified user.
        assertEquals(Status.FORBIDDEN_AMOUNT_EXCEED_LIMIT, this.<BranelinSDKRealnamePaidAmountInfo>call(() -> manager.fetchPaidAmount(300, callbacks)).getStatus());
        assertEquals(Status.FORBIDDEN_ONCE_EXCEED_LIMIT, this.<BranelinSDKRealnamePaidAmountInfo>call(() -> manager.fetchPaidAmount(80, callbacks)).getStatus());
    }

    @Test
    public void queryAndAuthenticationMapEachStateCode() throws Exception {
        // Fourteen digits instead of eighteen: the failed verification still arrives through
        // onSuccess, carrying status VerifyFailed.
        BranelinSDKRealNameInfo failed = call(() -> manager.realnameAuthentication("Zhang San", "11010119900101", callbacks));
        assertEquals(BranelinSDKRealNameStatus.VerifyFailed, failed.getStatus());
        BranelinSDKRealNameInfo afterFailure = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKRealNameStatus.VerifyFailed, afterFailure.getStatus());
        service.stop();
        // State code 5026 maps to Verifying for both the query and the authentication.
        startService(new RealnameService(5026, "verifying"));
        BranelinSDKRealNameInfo verifying = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKRealNameStatus.Verifying, verifying.getStatus());
        BranelinSDKRealNameInfo authenticating = call(() -> manager.realnameAuthentication("Zhang San", ADULT_ID_CARD, callbacks));
        assertEquals(BranelinSDKRealNameStatus.Verifying, authenticating.getStatus());
        service.stop();
        // Code 5025 maps to no status, so both calls end in onFail with a server-response error
        // that carries the server code and message.
        startService(new RealnameService(5025, "addiction control"));
        BranelinSDKError error = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeServerResponseError, error.getClientCode());
        assertEquals(5025, error.getCode());
        assertEquals("addiction control", error.getServerMessage());
        BranelinSDKError authenticationError = call(() -> manager.realnameAuthentication("Zhang San", ADULT_ID_CARD, callbacks));
        assertEquals(5025, authenticationError.getCode());
    }

    @Test
    public void malformedAnswersAndFailures() throws Exception {
        service.stop();
        // A reply with code 0 that these two requests cannot read, so each reports its own client
        // error code.
        startService(new RealnameService(0, "ok"));
        BranelinSDKError paid = call(() -> manager.fetchPaidAmount(50, callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeFetchPaidAmount, paid.getClientCode());
        BranelinSDKError idCard = call(() -> BranelinSDKAddictionPreventionManager.getInstance().fetchIdCardInfo(callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeParseIdCardInfoError, idCard.getClientCode());
        service.stop();
        // With the service stopped the request cannot connect, so the error is a network error
        // with no server message.
        BranelinSDKError offline = call(() -> manager.queryRealnameInfo(callbacks));
        assertEquals(BranelinSDKClientErrorCode.BranelinSDKErrorCodeNetWorkError, offline.getClientCode());
        assertNull(offline.getServerMessage());
    }
}
