/*
 * Runs each request on a new thread. call builds the JSON body, adds the player's Puid and, for
 * the paid-amount service, the amount, then posts it to the host plus the service class's PATH and
 * turns the outcome into a NetworkResponse. That response goes to the callback on the main thread.
 * The callback's own type argument picks the form of the data: raw text, or a model built from the
 * text.
 */
package com.branelin.sdk.network;

import android.content.Context;

import com.base.id.Puid;
import com.base.log.config.ApplicationContextHolder;
import com.base.util.LogUtil;
import com.base.util.StringUtil;
import com.base.util.ThreadUtil;
import com.branelin.core.info.BranelinSDKClientErrorCode;
import com.branelin.core.info.BranelinSDKError;
import com.branelin.sdk.api.service.FetchPaidAmountService;
import com.branelin.sdk.realname.BranelinSDKRealNameManager;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request body to the real-name service, at the path that the service class names in its
 * PATH field, off the main thread, and hands the answer to the callback on the main thread.
 */
public class NetworkClient {
    /**
     * The system property "branelin.sdk.host", when set, points the requests at another host.
     */
    private static final String RELEASE_HOST = "https://realname-service-prod.example";
    /**
     * Domain stamped on errors built from a non-zero service state.
     */
    private static final String DOMAIN = "SDKErrorDomainSDKServer";

    public interface ResultCallback<T> {
        void onResponse(NetworkResponse<T> response);
    }

    /**
     * Starts a new thread for every call, with no pool or queue; the callback runs on the main
     * thread for failures as well.
     */
    public static <T> void request(final Class<?> service, final RequestBody body, final ResultCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NetworkResponse<T> response = call(service, body, callback);
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private static <T> NetworkResponse<T> call(Class<?> service, RequestBody body, ResultCallback<T> callback) {
        // Without the held application context neither the Puid nor the request can be made, so
        // this fails before any network work.
        Context context = ApplicationContextHolder.getContext();
        if (context == null) {
            return failure(BranelinSDKClientErrorCode.BranelinSDKErrorCodeCoreHasNotAppInit, "app context not held: init the analytics first");
        }
        String text;
        try {
            JSONObject json = body.toJson().put("puid", Puid.getPuid(context));
            // Compares the class objects by identity, so only FetchPaidAmountService gets the
            // amount field.
            if (service == FetchPaidAmountService.class) {
                json.put("amount", BranelinSDKRealNameManager.getAmount());
            }
            // Reads the static PATH field by reflection; a service class without a public PATH
            // throws NoSuchFieldException, which ends as the parameter error below.
            URL url = new URL(System.getProperty("branelin.sdk.host", RELEASE_HOST) + service.getField("PATH").get(null));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200 counts as a request error, and the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return failure(BranelinSDKClientErrorCode.BranelinSDKErrorCodeServerRequestError, "http status " + status);
            }
            text = StringUtil.read(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            // Network failures, timeouts from the 30-second limits included, are caught before the
            // general case so they keep their own client code.
            LogUtil.e("NetworkClient--" + e);
            return failure(BranelinSDKClientErrorCode.BranelinSDKErrorCodeNetWorkError, "network error: " + e);
        } catch (Exception e) {
            // Anything else in this block, such as building the JSON or a missing PATH field,
            // counts as a parameter error.
            LogUtil.e("NetworkClient--" + e);
            return failure(BranelinSDKClientErrorCode.BranelinSDKErrorCodeParamError, "request error: " + e);
        }
        try {
            // The answer must carry a state object with an integer code; otherwise it is a format
            // error.
            JSONObject state = new JSONObject(text).getJSONObject("state");
            int code = state.getInt("code");
            // A non-zero code still yields a successful response with data, and the error only
            // records the service's code and message. For example, code 1001 gives success true
            // plus an error whose code is 1001.
            BranelinSDKError error = code == 0 ? null : BranelinSDKError.newBuilder(BranelinSDKClientErrorCode.BranelinSDKErrorCodeServerResponseError)
                    .setMessage("response state error").setDomain(DOMAIN).setCode(code).setServerMessage(state.optString("msg")).build();
            // Reads T from the callback's first implemented interface, so the callback must be a
            // class that directly implements ResultCallback with a concrete type, such as an
            // anonymous ResultCallback<String>. A lambda or a raw type ends in the format error.
            Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            // For a type other than String, the model's public String constructor parses the text,
            // as PaidAmountResponse does; a constructor that throws also ends in the format error.
            Object data = type == String.class ? text : ((Class<?>) type).getConstructor(String.class).newInstance(text);
            return new NetworkResponse<>(true, (T) data, error);
        } catch (Exception e) {
            LogUtil.e("NetworkClient--response--" + e);
            return failure(BranelinSDKClientErrorCode.BranelinSDKErrorCodeServerResponseDataError, "response format error");
        }
    }

    /**
     * Failures carry no data, only a client code and message, with no domain or service code.
     */
    private static <T> NetworkResponse<T> failure(int clientCode, String message) {
        return new NetworkResponse<>(false, null, BranelinSDKError.newBuilder(clientCode).setMessage(message).build());
    }
}
