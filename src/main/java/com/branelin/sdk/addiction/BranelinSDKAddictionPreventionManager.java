/*
 * Serves the older addiction-prevention API. A lazily created singleton owns one HeartBeatLooper:
 * openPrevention and closePrevention start and stop it, and it reports total online time. Three
 * other methods send requests through NetworkClient and turn each NetworkResponse into a callback.
 * verifyIdCard sends a name and id card number, fetchIdCardInfo wraps the reply in a
 * BranelinSDKIdCardInfo, and fetchPaidAmount first stores the order amount on
 * BranelinSDKRealNameManager and then maps the server's amount and status into a
 * BranelinSDKRealnamePaidAmountInfo. A null callback makes the reply be dropped, and parse
 * failures become BranelinSDKError values with codes from BranelinSDKClientErrorCode.
 */
package com.branelin.sdk.addiction;

import com.base.IPublic;
import com.branelin.core.info.BranelinSDKClientErrorCode;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.sdk.api.model.IdCardResponse;
import com.branelin.sdk.api.model.PaidAmountResponse;
import com.branelin.sdk.api.model.RealnameAuthRequest;
import com.branelin.sdk.api.service.FetchIdCardService;
import com.branelin.sdk.api.service.FetchPaidAmountService;
import com.branelin.sdk.api.service.VerifyIdCardService;
import com.branelin.sdk.base.HeartBeatLooper;
import com.branelin.sdk.network.NetworkClient;
import com.branelin.sdk.network.NetworkResponse;
import com.branelin.sdk.network.RequestBody;
import com.branelin.sdk.realname.BranelinSDKFetchPaidAmountCallback;
import com.branelin.sdk.realname.BranelinSDKRealNameManager;
import com.branelin.sdk.realname.BranelinSDKRealnamePaidAmountInfo;

import org.json.JSONObject;

@Deprecated
public class BranelinSDKAddictionPreventionManager implements IPublic {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static BranelinSDKAddictionPreventionManager manager;
    private HeartBeatLooper looper;

    private BranelinSDKAddictionPreventionManager(){
        // Each manager owns exactly one looper, built here with the argument 60, so open, close
        // and the total time all act on the same looper.
        looper = new HeartBeatLooper(60);
    }

    public static BranelinSDKAddictionPreventionManager getInstance(){
        if (manager == null){
            manager = new BranelinSDKAddictionPreventionManager();
        }
        return manager;
    }

    //开启防沉迷
    public void openPrevention(){
        looper.start();
    }
    //关闭防沉迷
    public void closePrevention(){
        looper.stop();
    }

    //获取游戏在线总时长
    public long getTotalOnlineTime(){
        // The total is read from the looper; the manager keeps no time count of its own.
        return looper.getTotalOnlineTime();
    }

    //----------------------------------------------------------------------------------------------
    // 验证身份证
    public void verifyIdCard(String realName, String idCard, BranelinSDKVerifyIdCardCallback callback){
        // The request passes null first, then the id card number, then the real name, which is the
        // reverse of this method's own parameter order for name and card.
        NetworkClient
                .request(VerifyIdCardService.class
                        , new RealnameAuthRequest(null, idCard, realName)
                        , new NetworkClient.ResultCallback<String>() {
                            @Override
                            public void onResponse(NetworkResponse<String> response) {
                                if (callback != null) {
                                    // Success here means only that the response has no error; the
                                    // String body is never read, unlike fetchIdCardInfo, which
                                    // checks isSuccess.
                                    if (response.getError() == null) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onFail(response.getError());
                                    }
                                }
                            }
                        });
    }
    // 获取身份证信息
    public void fetchIdCardInfo(BranelinSDKFetchIdCardInfoCallback callback){
        NetworkClient
                .request(FetchIdCardService.class
                        , new RequestBody(null)
                        , new NetworkClient.ResultCallback<IdCardResponse>() {
                            @Override
                            public void onResponse(NetworkResponse<IdCardResponse> response) {
                                if (callback != null) {
                                    if (response.isSuccess()) {
                                        try {
                                            // The info is built from the inner data of the
                                            // IdCardResponse; any exception while doing so,
                                            // including a null data, is reported as the id card
                                            // parse code with the message "Inner Error".
                                            callback.onSuccess(new BranelinSDKIdCardInfo(response.getData().getData()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodeParseIdCardInfoError).setMessage("Inner Error").build());
                                        }
                                    } else {
                                        // On failure the response's own error is passed through
                                        // unchanged.
                                        callback.onFail(response.getError());
                                    }
                                }
                            }
                        });
    }
    // 查询累计充值金额
    public void fetchPaidAmount(final String orderAmount, BranelinSDKFetchPaidAmountCallback callback){
        // The order amount is parsed and stored before the request is sent; a null or non-numeric
        // value is only printed, so the request still goes out and the stored amount is not
        // updated.
        try {
            int amount = Integer.parseInt(orderAmount);
            BranelinSDKRealNameManager.getInstance().setAmount(amount);
        } catch (Exception e){
            e.printStackTrace();
        }
        NetworkClient
                .request(FetchPaidAmountService.class
                        , new RequestBody(null)
                        , new NetworkClient.ResultCallback<PaidAmountResponse>() {
                            @Override
                            public void onResponse(NetworkResponse<PaidAmountResponse> response) {
                                if (callback != null) {
                                    if (response.isSuccess()) {
                                        try {
                                            // The "data" field is read as a string and parsed
                                            // again as its own JSON object; for example, data
                                            // {"amount":100,"status":"NORMAL"} gives paidAmount
                                            // 100.
                                            String dataString = response.getData().getJson().getString("data");
                                            JSONObject dataJson = new JSONObject(dataString);
                                            int paidAmount = dataJson.getInt("amount");
                                            String statusString = dataJson.getString("status");
                                            BranelinSDKRealnamePaidAmountInfo.Status status;
                                            // Only the three forbidden strings are matched
                                            // exactly; any other status, such as "NORMAL" or an
                                            // unknown value, maps to NORMAL, while a missing
                                            // status key throws and goes to the catch below.
                                            switch (statusString){
                                                case "FORBIDDEN_ONCE_EXCEED_LIMIT":
                                                    status = BranelinSDKRealnamePaidAmountInfo.Status.FORBIDDEN_ONCE_EXCEED_LIMIT;
                                                    break;
                                                case "FORBIDDEN_AMOUNT_EXCEED_LIMIT":
                                                    status = BranelinSDKRealnamePaidAmountInfo.Status.FORBIDDEN_AMOUNT_EXCEED_LIMIT;
                                                    break;
                                                case "FORBIDDEN_USER_UNDER_EIGHT":
                                                    status = BranelinSDKRealnamePaidAmountInfo.Status.FORBIDDEN_USER_UNDER_EIGHT;
                                                    break;
                                                default:
                                                    status = BranelinSDKRealnamePaidAmountInfo.Status.NORMAL;
                                                    break;
                                            }
                                            if (callback != null) {
                                                callback.onSuccess(new BranelinSDKRealnamePaidAmountInfo(paidAmount, status));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A missing key, a non-integer amount or unparsable
                                            // data ends here and is reported with the
                                            // fetch-paid-amount code and "response param format
                                            // error".
                                            callback.onFail(BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodeFetchPaidAmount).setMessage("response param format error").build());
                                        }
                                    } else {
                                        // A failed response passes its own error on unchanged,
                                        // without any parsing.
                                        callback.onFail(response.getError());
                                    }
                                }
                            }
                        });
    }
}
