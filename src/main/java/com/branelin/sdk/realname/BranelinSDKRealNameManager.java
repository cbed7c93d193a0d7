/*
 * Wraps three server calls for real-name verification and spending limits, plus a heartbeat looper
 * for play-time tracking, all reached through a lazily created singleton. Each request goes
 * through NetworkClient.request with a result callback. That callback reads a JSON body, maps a
 * numeric state code or a status string to an SDK enum, and reports through onSuccess or onFail.
 * Parse exceptions become client error codes, while unsuccessful responses forward the response's
 * own error, and a null callback means nothing is delivered. openPrevention and closePrevention
 * start and stop the looper, which also feeds the online-time and heartbeat getters.
 */
package com.branelin.sdk.realname;

import com.base.IPublic;
import com.base.util.LogUtil;
import com.branelin.core.info.BranelinSDKClientErrorCode;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.sdk.api.model.PaidAmountResponse;
import com.branelin.sdk.api.model.RealnameAuthRequest;
import com.branelin.sdk.api.service.FetchPaidAmountService;
import com.branelin.sdk.api.request.RealnameAuthenticateRequest;
import com.branelin.sdk.api.request.RealnameQueryRequest;
import com.branelin.sdk.base.HeartBeatLooper;
import com.branelin.sdk.network.NetworkClient;
import com.branelin.sdk.network.NetworkResponse;
import com.branelin.sdk.network.RequestBody;

import org.json.JSONObject;

public class BranelinSDKRealNameManager implements IPublic {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static BranelinSDKRealNameManager manager;

    /**
     * Static, so one value is shared by all callers; it holds the last amount given to
     * fetchPaidAmount or setAmount, and 0 before either runs.
     */
    private static int amount;

    /**
     * Private, so instances come only from getInstance.
     */
    private BranelinSDKRealNameManager() {
    }

    public static BranelinSDKRealNameManager getInstance() {
        // Only the first call constructs; later calls skip this branch and return the stored
        // instance.
        if(manager == null){
            manager = new BranelinSDKRealNameManager();
        }
        return manager;
    }

    //服务器CODE转换
    private static int ServerStateCodeNotAuthentication = 5024;
    /**
     * Server state codes compared in the query and authentication callbacks; code 0 means verified
     * and is tested inline rather than through a constant.
     */
    private static int ServerStateCodeVerifying = 5026;
    private static int ServerStateCodeVerifyFailed = 5023;
    private static int ServerStateCodeAddictionControl = 5025;


    /**
     * queryRealnameInfo : 获取实名认证当前状态接口
     */

    public void queryRealnameInfo(final BranelinSDKRealNameInfoCallback callback) {
        // Sends a RealnameQueryRequest with a RequestBody built from null; the status reaches the
        // caller only through the callback.
        NetworkClient.request(RealnameQueryRequest.class, new RequestBody(null), new NetworkClient.ResultCallback<PaidAmountResponse>() {
            @Override
            public void onResponse(NetworkResponse<PaidAmountResponse> response) {
                // With a null callback the response is dropped without being parsed.
                if (callback != null) {
                    if (response.isSuccess()) {
                        try {
                            // Expected shape: a top-level object holding a state object with an
                            // int code, plus, when the code is 0, a data field holding JSON text.
                            JSONObject res = response.getData().getJson();
                            // A missing state object or a non-int code throws JSONException, which
                            // the catch below reports as a parse error.
                            JSONObject stateJsonObject = res.getJSONObject("state");
                            int state = stateJsonObject.getInt("code");
                            // Only code 0 reads the data field, so only Verified carries a
                            // birthday.
                            if(state == 0){
                                // data is read as text and parsed a second time into an object
                                // before birthday is taken from it.
                                String data = res.getString("data");
                                JSONObject dataJsonObject = new JSONObject(data);
                                String birthday = dataJsonObject.getString("birthday");
                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.Verified,birthday));
                            } else if(state == ServerStateCodeNotAuthentication){
                                // Mapped codes other than 0 still go to onSuccess with a status
                                // and no birthday, so callers must check the status instead of
                                // treating success as verified.
                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.NotAuthentication));
                            }else if(state == ServerStateCodeVerifying){
                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.Verifying));
                            }else if(state == ServerStateCodeVerifyFailed){
                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.VerifyFailed));
                            }else {
                                // Any other code, such as 5025, goes to onFail with the response's
                                // error object even though the transport call reported success.
                                callback.onFail(response.getError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in the try block, including one thrown by the caller's
                            // own onSuccess, ends here as a client parse error with the message
                            // "Inner Error".
                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodeParseRealnameInfoError).setMessage("Inner Error").build());
                        }
                    } else {
                        // Transport or server failure: the response's error is passed through as
                        // is.
                        callback.onFail(response.getError());
                    }
                }
            }
        });
    }


    /**
     * realnameAuthentication : 实名认证接口
     * name : 传入的姓名
     * idCard : 传入的身份证号
     * callback : 接口回传
     */
    public void realnameAuthentication(String name, String idCard, final BranelinSDKRealNameInfoCallback callback) {
        // The request is built as (null, idCard, name), which differs from this method's parameter
        // order of name then idCard.
        NetworkClient.request(RealnameAuthenticateRequest.class, new RealnameAuthRequest(null,idCard,name), new NetworkClient.ResultCallback<PaidAmountResponse>() {
            @Override
            public void onResponse(NetworkResponse<PaidAmountResponse> response) {
                if (callback != null) {
                    if (response.isSuccess()) {
                        try {
                            // Same response shape as queryRealnameInfo; the raw body, the state
                            // object, the data object and the birthday are each written with
                            // LogUtil.e.
                            JSONObject res = response.getData().getJson();
                            LogUtil.e("finishMessage-------------"+res.toString());
                            JSONObject stateJsonObject = res.getJSONObject("state");
                            LogUtil.e("stateJsonObject-------------"+stateJsonObject.toString());
                            int state = stateJsonObject.getInt("code");
                            // Code 0 yields Verified with the birthday parsed from the nested data
                            // text.
                            if(state == 0){
                                String data = res.getString("data");
                                JSONObject dataJsonObject = new JSONObject(data);
                                LogUtil.e("data----------- data---------- "+dataJsonObject);
                                String birthday = dataJsonObject.getString("birthday");
                                LogUtil.e("birthday------- birthday---------"+birthday);

                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.Verified,birthday));
                            }
                            else if(state == ServerStateCodeVerifying){
                                // Unlike the query path, 5024 has no branch here, so a
                                // not-authenticated code reaches onFail below.
                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.Verifying));
                            }else if(state == ServerStateCodeVerifyFailed){
                                callback.onSuccess(new BranelinSDKRealNameInfo(BranelinSDKRealNameInfo.BranelinSDKRealNameStatus.VerifyFailed));
                            }else {
                                // Unmapped codes, including 5024 and 5025, report the response's
                                // error object.
                                callback.onFail(response.getError());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Uses a different client error code from queryRealnameInfo, so
                            // callers can tell which call's parsing failed.
                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodeParseRealnameAuthenticationInfoError).setMessage("Inner Error").build());
                        }
                    } else {
                        callback.onFail(response.getError());
                    }
                }
            }
        });
    }

    /**
     * One looper per manager, constructed with 60; start, stop and both time and heartbeat getters
     * all act on this same object.
     */
    private HeartBeatLooper looper = new HeartBeatLooper(60);

    /**
     * openPrevention : 开启防沉迷
     */
    public void openPrevention() {
        // Begins the looper whose totals getTotalOnlineTime and getHeatBeat report.
        looper.start();
    }

    /**
     * closePrevention : 关闭防沉迷
     */
    public void closePrevention() {
        looper.stop();
    }

    /**
     * 业务请求
     * @param amount 传入充值的金额总量
     * @param callback 回调函数
     */
    public void fetchPaidAmount(int amount, final BranelinSDKFetchPaidAmountCallback callback) {
        // The amount is stored in the static field before sending and is not put into the
        // RequestBody below; other code can read it only through getAmount.
        setAmount(amount);
        NetworkClient.request(FetchPaidAmountService.class, new RequestBody(null), new NetworkClient.ResultCallback<PaidAmountResponse>() {
            @Override
            public void onResponse(NetworkResponse<PaidAmountResponse> response) {
                if (callback != null) {
                    if (response.isSuccess()) {
                        try {
                            // data must be JSON text holding an int amount and a status string; a
                            // missing key or wrong type throws and is reported as a format error.
                            String data = response.getData().getJson().getString("data");
                            LogUtil.d("fetchPaidAmount response data: " + data);
                            JSONObject json = new JSONObject(data);
                            int paidAmount = json.getInt("amount");
                            BranelinSDKRealnamePaidAmountInfo.Status status;
                            // Known strings map to the enum constant of the same name; any other
                            // text falls to default, so "OK" gives NORMAL.
                            switch (json.getString("status")) {
                                case "FORBIDDEN_USER_UNDER_EIGHT":
                                    status = BranelinSDKRealnamePaidAmountInfo.Status.FORBIDDEN_USER_UNDER_EIGHT;
                                    break;
                                case "FORBIDDEN_AMOUNT_EXCEED_LIMIT":
                                    status = BranelinSDKRealnamePaidAmountInfo.Status.FORBIDDEN_AMOUNT_EXCEED_LIMIT;
                                    break;
                                case "FORBIDDEN_ONCE_EXCEED_LIMIT":
                                    status = BranelinSDKRealnamePaidAmountInfo.Status.FORBIDDEN_ONCE_EXCEED_LIMIT;
                                    break;
                                default:
                                    status = BranelinSDKRealnamePaidAmountInfo.Status.NORMAL;
                            }
                            if (callback != null) {
                                // The server's amount becomes rechargeAmount; the static
                                // queryAmount is not set on this path.
                                callback.onSuccess(new BranelinSDKRealnamePaidAmountInfo(paidAmount,status));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Also reached when the caller's onSuccess throws, so one response can
                            // produce onSuccess followed by onFail.
                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodeFetchPaidAmount).setMessage("response param format error").build());
                        }
                    } else {
                        callback.onFail(response.getError());
                    }
                }
            }
        });
    }

    /**
     * getTotalOnlineTime : 返回总的在线时长
     */
    public long getTotalOnlineTime() {
        // Delegates to the looper; no request is made.
        return looper.getTotalOnlineTime();
    }

    /**
     * getHeatBeat : 返回心跳
     */
    public BranelinSDKRealnameHeartBeat getHeatBeat() {
        // Reads the heartbeat from the same looper that openPrevention starts.
        return looper.getHeartBeat();
    }

    /**
     * getAmount : 获取充值的金额
     */
    public static int getAmount() {
        // Static, so it returns the last amount set by any caller, or 0 before any set.
        return amount;
    }

    /**
     * setAmount : 传入充值的金额
     */
    public static void setAmount(int amount) {
        BranelinSDKRealNameManager.amount = amount;
    }

}
