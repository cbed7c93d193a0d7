/*
 * Runs an install attribution for the host app: start gathers device details into a JSON params
 * object and looks up the IMEI, then a background thread has initSdk fetch a server secret and
 * sendAttribute post the params. The derived aesKey and the attributeStr snapshot are instance
 * state set by earlier steps and needed by sendAttribute, so the order start, getDeviceId,
 * addImeiAndInit, initSdk, sendAttribute must hold. Every outcome reaches the RequestCallBack
 * through ThreadUtil.runOnMainThread. A successful decrypted result is cached in preferences under
 * response-data, and initSdk replays that cache when it fails while the device is offline.
 */
package com.branelin.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebView;

import com.base.device.FingerInfo;
import com.base.id.Puid;
import com.base.util.LogUtil;
import com.base.util.ThreadUtil;
import com.base.util.encrypt.AESencryptUtil;
import com.base.util.io.PreferencesUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SEAttributeSDK {
    private String puid;
    private String packageName;
    private String model;
    private String timeZone;
    private String systemVersion;
    private String language;
    private String machine;
    private String androidId;
    private String oaid;
    private String mac;
    /**
     * Starts as the text "NULL"; if the IMEI lookup throws on the first run, that text is what
     * goes into params.
     */
    private String imei = "NULL";
    private String adTag;
    /**
     * Stays null when WebView construction fails in start.
     */
    String userAgent;
    private Context context = null;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SEAttributeSDK instance;

    /**
     * Derived in initSdk from the server secret; while it is null sendAttribute only logs and
     * reports nothing to the callback.
     */
    private String aesKey;
    /**
     * JSON text of params frozen in addImeiAndInit; later changes to params do not reach the
     * request until the next snapshot.
     */
    private String attributeStr;
    /**
     * Filled in start with os, pn and puid; the two requests set these same three headers on their
     * connections themselves.
     */
    private Map<String, String> headers = new HashMap<>();
    /**
     * Payload shared by start and addImeiAndInit; calling start again overwrites the existing
     * keys, because JSONObject.put replaces a key's value.
     */
    private JSONObject params = new JSONObject();
    private static final String RESPONSE_DATA_KEY = "response-data";
    /**
     * When true, ReleaseHost picks the test attribute path, the params object goes out
     * unencrypted, and the success callback gets the raw base64 data instead of the decrypted
     * text.
     */
    private static boolean testMode;

    /**
     * Key looked up in the sdkinfo.res asset to fill adTag.
     */
    private final String distributor = "distributor";
    private final String sdkInfoFile = "sdkinfo.res";

    /**
     * 单例模式
     */
    private SEAttributeSDK() {
    }

    
    /**
     * Set once at class load by the static block below; both request URLs come from it through
     * getHostConfig.
     */
    static private HostProvider hostConfig;
    static {
        Log.e("LManager", "Use ReleaseHost");
        hostConfig = new ReleaseHost();
    }
    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * null check stops two racing threads from each creating one.
     */
    public static SEAttributeSDK getInstance() {
        if (instance == null) {
            synchronized (SEAttributeSDK.class) {
                if (instance == null) {
                    instance = new SEAttributeSDK();
                }
            }
        }
        return instance;
    }

    /**
     * The context must be non-null; only its application context is kept. The calling thread does
     * the device reads and the WebView creation, and the network work moves to a new thread in
     * addImeiAndInit, so start returns before any callback fires.
     */
    public void start(Context context, RequestCallBack callBack) {
        LogUtil.e("SEAttributeSDK--start");
        this.context = context.getApplicationContext();
        FingerInfo fingerInfo = FingerInfo.getFinger(this.context);
        packageName = fingerInfo.getSelfpn();
        puid = Puid.getPuid(this.context);
        model = fingerInfo.getModel();
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving; dividing by 1000
        // gives seconds, e.g. UTC+8 gives 28800000 / 1000 = "28800".
        timeZone = String.valueOf(Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000);
        systemVersion = fingerInfo.getOs_release();
        language = fingerInfo.getLang();
        machine = fingerInfo.getManufacturer();
        androidId = fingerInfo.getAndroid_id(this.context);
        oaid = fingerInfo.getOAID();
        mac = fingerInfo.getMacAddress();
        // Becomes "" rather than null when the asset or the key is missing, because readSdkInfo
        // falls back to an empty object and optString returns "" for an absent key.
        adTag = getSdkInfoValue(distributor, this.context);

        // The double-brace initializer is an anonymous HashMap subclass that holds a reference to
        // this instance; packageName and puid are read at this moment, so they must be assigned
        // above first.
        headers = new HashMap<String, String>() {
            {
                put("os", "android");
                put("pn", packageName);
                put("puid", puid);
            }
        };

        // A WebView is built only to read the default user agent, then destroyed. If construction
        // throws, for example off a Looper thread, userAgent stays null.
        try {
            WebView webView = new WebView(this.context);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("user-agent: " + userAgent);

        // Each put has its own try so one failure does not skip the rest; Android's JSONObject.put
        // with a null value removes the key, so a null userAgent or oaid leaves that key out of
        // the payload.
        try {
            params.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("timeZone", timeZone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("systemVersion", systemVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("machine", machine);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("android_id", androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("oaid", oaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("mac", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Fixed as an install event on every run.
            params.put("event", "install");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("adTag", adTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            params.put("userAgent", userAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Continues the chain; getDeviceId ends in addImeiAndInit, which starts the network
        // thread.
        getDeviceId(this.context, callBack);
    }

    /**
     * Both lookups throw a SecurityException when the phone-state permission is missing; the catch
     * below absorbs it, so no permission check happens first.
     */
    @SuppressLint("MissingPermission")
    private void getDeviceId(Context context, RequestCallBack callBack) {
        LogUtil.i("SEAttributeSDK--getDeviceId ");
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Below API 23 getDeviceId is called directly; on newer levels the call goes through
            // reflection, and a failure there arrives wrapped in an InvocationTargetException that
            // the same catch takes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                imei = manager.getDeviceId();
                addImeiAndInit(context, callBack);
            } else {
                // getImei is looked up reflectively on newer API levels
                imei = (String) manager.getClass().getMethod("getImei").invoke(manager);
                addImeiAndInit(context, callBack);
            }
        } catch (Exception e) {
            // A failed lookup still continues to attribution; the assignment never happened, so
            // imei keeps its earlier value.
            addImeiAndInit(context, callBack);
        }
    }

    private static HostProvider getHostConfig() {
        return hostConfig;
    }

    /**
     * Returns false for a null context or when there is no active network; only initSdk's failure
     * path uses it, to pick between replaying the cache and reporting a client error.
     */
    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Reads the stream to its end, closes it and decodes the bytes with the platform default
     * charset; returns null if reading fails, and then the JSON parse that follows fails too.
     */
    private String readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            inputStream.close();
            byte[] data = out.toByteArray();
            return new String(data);
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    /**
     * Runs on the worker thread started by addImeiAndInit and is called from initSdk only after
     * aesKey is set. POSTs a JSON body whose encrypt_data field holds attributeStr encrypted with
     * aesKey, then decrypts and caches the returned data.
     */
    private void sendAttribute(final Context context, final RequestCallBack callBack) {
            LogUtil.i("SEAttributeSDK--attribute");
            JSONObject jsonObject = new JSONObject();
            if (aesKey != null && attributeStr != null) {
                if (testMode == true) {
                    LogUtil.i("SEAttributeSDK--attribute test request");
                    try {
                        // The params object itself is nested here, not the attributeStr snapshot.
                        jsonObject.put("encrypt_data", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.i("SEAttributeSDK--attribute release request");
                    try {
                        // If encryption throws, encrypt_data is left out and the body posted is
                        // just "{}".
                        jsonObject.put("encrypt_data", AESencryptUtil.Encrypt(attributeStr, aesKey));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    URL url = new URL(getHostConfig().getAttributeUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("accept", "application/json");
                    conn.setRequestProperty("os", "android");
                    conn.setRequestProperty("pn", packageName);
                    conn.setRequestProperty("puid", puid);

                    String postContent = jsonObject.toString();
                    if (postContent != null && postContent.length() > 0) {
                        byte[] sendBytes = postContent.getBytes("UTF-8");
                        // Content-Length counts UTF-8 bytes, not characters: a three-character
                        // body with one two-byte character sends 4.
                        conn.setRequestProperty("Content-Length", String.valueOf(sendBytes.length));
                        OutputStream outputStream = conn.getOutputStream();
                        outputStream.write(sendBytes);
                        outputStream.flush();
                        outputStream.close();
                    }

                    conn.connect();
                    // The body is read before the status check; HttpURLConnection throws from
                    // getInputStream for 4xx and 5xx statuses, so those end in the outer catch as
                    // a client error, not in the non-200 branch below.
                    final String responseContent = readStream(conn.getInputStream());
                    String code = null;
                    String msg = null;
                    String state = null;
                    JSONObject jsonResponse = null;
                    if (conn.getResponseCode() == 200) {
                        LogUtil.i("SEAttributeSDK--attribute responseCode is 200");
                        try {
                            // state is read with getString and parsed again, which works whether
                            // the server sends it as a nested object or as a string of JSON; a
                            // parse failure leaves code null.
                            jsonResponse = new JSONObject(responseContent);
                            state = jsonResponse.getString("state");
                            JSONObject object = new JSONObject(state);
                            code = object.getString("code");
                            msg = object.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compared as text, so a missing code (null) goes to the failure branch.
                        if ("0".equals(code)) {
                            LogUtil.i("SEAttributeSDK--attribute responseCode is 0");
                            final String base64Data = jsonResponse.getString("data");
                            String result = null;
                            try {
                                // On a decrypt failure result stays null, and that null is still
                                // cached and passed to the callback.
                                result = AESencryptUtil.Decrypt(base64Data, aesKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final String data = result;
                            // Written before the callback so that a later offline init failure can
                            // replay this result.
                            PreferencesUtil.putString(context, RESPONSE_DATA_KEY, data);
                            if (callBack != null) {
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(testMode == true) {
                                            callBack.attributeDataSuccess(base64Data);
                                        } else {
                                            callBack.attributeDataSuccess(data);

                                        }
                                    }
                                });
                            }
                        } else {
                            LogUtil.i("SEAttributeSDK--attribute responseCode is not 200");
                            if (callBack != null) {
                                // A null state means the body or its state could not be parsed;
                                // otherwise the server's code and msg go out as domainCode and
                                // domainMessage.
                                if (state == null) {
                                    ThreadUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeServerResponseError).setClientMessage("attribute response state is null").build());
                                        }
                                    });
                                } else {
                                    // The server code text becomes the int domain code, e.g.
                                    // "1003" gives 1003.
                                    final int finalcode = Integer.parseInt(code);
                                    final String finalmsg = msg;
                                    ThreadUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeServerResponseError).setClientMessage("attribute response state error").setDomainCode(finalcode).setDomainMessage(finalmsg).build());
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Reached only for statuses that did not throw above; the response body
                        // becomes the client message.
                        LogUtil.i("SEAttributeSDK--attribute responseCode is not 200");
                        if (callBack != null) {
                            try {
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeServerRequestError).setClientMessage(responseContent).build());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached only on the normal path; the catch below does not disconnect.
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, IO and parsing failures all end here as BranelinSDKErrorCodeClient.
                    if (callBack != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeClient).setClientMessage("attribute client unknown").build());
                            }
                        });
                    }
                }
            } else {
                // No callback fires in this case, so the caller hears nothing.
                LogUtil.e("SEAttributeSDK--attribute request attributeStr is null");
            }
    }

    /**
     * GETs the init endpoint with the same os, pn and puid headers. A state code of "0" yields the
     * secret from which aesKey is derived, and then attribution is sent on this same thread; every
     * other outcome reports a failure.
     */
    private void initSdk(final Context context, final RequestCallBack callBack) {
        LogUtil.d("SEAttributeSDK--init");
        try {
            URL url = new URL(getHostConfig().getInitUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.addRequestProperty("os", "android");
            conn.addRequestProperty("pn", packageName);
            conn.addRequestProperty("puid", puid);

            conn.connect();

            final String result = readStream(conn.getInputStream());
            String code = null;
            String msg = null;
            String state = null;
            JSONObject jsonResponse = null;
            if (conn.getResponseCode() == 200) {
                try {
                    jsonResponse = new JSONObject(result);
                    state = jsonResponse.getString("state");
                    JSONObject object = new JSONObject(state);
                    code = object.getString("code");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in sendAttribute, a missing or non-"0" code takes the failure branch, and a
                // code of "0" means data is expected.
                if ("0".equals(code)) {
                    LogUtil.d("SEAttributeSDK--init--responseCode:" + code);
                    // data is read as text and parsed again, like state; a missing data or secret
                    // field throws and lands in the outer catch.
                    String data = jsonResponse.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    aesKey = dataObject.getString("secret");
                    if (aesKey != null && !aesKey.isEmpty()) {
                        // The key is the uppercase MD5 hex of the digit-encoded secret, e.g.
                        // secret "a1" is first encoded to "97b" and then hashed to 32 hex
                        // characters.
                        aesKey = md5Hex(encodeDigits(aesKey));
                        try {
                            // Wrapped so that an exception escaping sendAttribute is not taken by
                            // the outer catch, which would report an init failure or replay the
                            // cache.
                            sendAttribute(context, callBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty or absent secret is reported as SecretError with the message
                        // "attribute is close", and nothing is sent.
                        if (callBack != null) {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeSecretError).setClientMessage("attribute is close").build());
                                }
                            });
                        }
                    }
                } else {
                    LogUtil.e("SEAttributeSDK--init--responseCode is not 0");
                    if (callBack != null) {
                        if (state == null) {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeServerResponseError).setClientMessage("response state is null").build());
                                }
                            });
                        } else {
                            final int finalcode = Integer.parseInt(code);
                            final String finalmsg = msg;
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeServerResponseError).setClientMessage("response state error").setDomainCode(finalcode).setDomainMessage(finalmsg).build());
                                }
                            });
                        }
                    }
                }
            } else {
                LogUtil.e("SEAttributeSDK--init responseCode is not 200");
                if (callBack != null) {
                    try {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeServerRequestError).setClientMessage(result).build());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any failure of the init request ends here, including 4xx and 5xx statuses that make
            // getInputStream throw.
            e.printStackTrace();
            LogUtil.e("SEAttributeSDK--init Exception-->" + e);
            try {
                // When offline, the cached response-data from an earlier success is delivered as a
                // success; with no cache the failure is a NetWorkError.
                if (!isNetworkAvailable(this.context)) {
                    if (callBack != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PreferencesUtil.getString(context, RESPONSE_DATA_KEY) != null) {
                                    callBack.attributeDataSuccess(PreferencesUtil.getString(context, RESPONSE_DATA_KEY));
                                } else {
                                    callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeNetWorkError).setClientMessage("network error").build());
                                }
                            }
                        });
                    }
                } else {
                    // With a network present, the failure is reported as a generic client error.
                    if (callBack != null) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.attributeDataFailure(BranelinAttributeError.newBuilder(BranelinAttributeError.BranelinSDKErrorCodeClient).setClientMessage("init client unknown").build());
                            }
                        });
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when the key is absent or the asset could not be read, since readSdkInfo then
     * returns an empty object.
     */
    private String getSdkInfoValue(String key, Context context) {
        JSONObject sdkInfo = readSdkInfo(context);
        if (sdkInfo == null) {
            return null;
        }
        return sdkInfo.optString(key);
    }

    /**
     * Opens the sdkinfo.res asset; failing that, it scans the asset root for the first name
     * starting with sdkinfo.res, such as sdkinfo.res.json. Lines are joined without line breaks
     * and parsed as JSON, and any failure returns an empty object, never null.
     */
    private JSONObject readSdkInfo(Context context) {
        JSONObject jobj = new JSONObject();
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        String line = "";
        String fileName = null;

        try {
            is = context.getAssets().open(sdkInfoFile);
        } catch (Throwable e) {
            // fall back to searching the asset list below
        }

        try {
            if (is == null) {
                String[] fileList = context.getAssets().list("");
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].startsWith(sdkInfoFile)) {
                        fileName = fileList[i];
                        break;
                    }
                }
                if (fileName == null) {
                    LogUtil.e("djtest not found configFile");
                    // Throwing here jumps to the catch below, so the empty object is returned.
                    throw new Exception("not found configFile");
                }
                is = context.getAssets().open(fileName);
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            if (is != null) {
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
            br.close();
            String configContent = sb.toString();
            jobj = new JSONObject(configContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * MD5 gives 16 bytes, each turned into two uppercase hex characters, 32 in all; the string is
     * encoded with the platform default charset, and null is returned if MD5 is unavailable.
     */
    public final String md5Hex(String src) {
        char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = src.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            int len = bytes.length;
            char[] chars = new char[len << 1];
            for (int i = 0, j = 0; i < len; i++) {
                byte by = bytes[i];
                // The 0xF mask keeps one nibble even though >>> on a byte first sign-extends it to
                // an int: byte -1 (0xFF) becomes 0xFFFFFFFF, >>> 4 gives 0x0FFFFFFF, and the mask
                // leaves 0xF, so the pair is "FF".
                chars[j++] = HEX[0xF & (by >>> 4)];
                chars[j++] = HEX[0xF & by];
            }
            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds imei last, freezes params into attributeStr and starts a new plain thread for initSdk,
     * because Android forbids network calls on the main thread; each call to start spawns its own
     * thread.
     */
    private void addImeiAndInit(final Context context, final RequestCallBack callBack) {
        LogUtil.i("SEAttributeSDK--addImeiToInit ");
        try {
            params.put("imei", imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        attributeStr = params.toString();
        LogUtil.i("SEAttributeSDK--attributeStr :" + attributeStr);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSdk(context, callBack);
            }
        }).start();
    }

    /**
     * Maps digits 0 to 9 to letters a to j and writes every other character as its decimal char
     * code, e.g. "a1" gives "97" then "b", so "97b".
     */
    private String encodeDigits(String str) {
        StringBuffer encodeStr = new StringBuffer();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '0') {
                encodeStr.append("a");
            } else if (chars[i] == '1') {
                encodeStr.append("b");
            } else if (chars[i] == '2') {
                encodeStr.append("c");
            } else if (chars[i] == '3') {
                encodeStr.append("d");
            } else if (chars[i] == '4') {
                encodeStr.append("e");
            } else if (chars[i] == '5') {
                encodeStr.append("f");
            } else if (chars[i] == '6') {
                encodeStr.append("g");
            } else if (chars[i] == '7') {
                encodeStr.append("h");
            } else if (chars[i] == '8') {
                encodeStr.append("i");
            } else if (chars[i] == '9') {
                encodeStr.append("j");
            } else {
                encodeStr.append((int) chars[i]);
            }
        }
        return encodeStr.toString();
    }


    /**
     * Supplies the two endpoint URLs used by initSdk and sendAttribute.
     */
    private interface HostProvider {
        String getInitUrl();

        String getAttributeUrl();
    }

    /**
     * The system property "branelin.attribute.host", when set, points the requests at another host.
     */
    private static class ReleaseHost implements HostProvider {
        /**
         * Read on every call, so a change to the property takes effect at the next request.
         */
        private static String host() {
            return System.getProperty("branelin.attribute.host", "https://attribution-service-prod.example");
        }

        @Override
        public String getInitUrl() {
            return host() + "/init";
        }

        @Override
        public String getAttributeUrl() {
            // With testMode set, attribution goes to the test path under the same host.
            if (testMode == true) {
                return host() + "/attribute/android/test";
            } else {
                return host() + "/attribute/android";
            }
        }
    }

    /**
     * Fixed test endpoints that take neither testMode nor the host system property into account.
     */
    private static class TestHost implements HostProvider {
        @Override
        public String getInitUrl() {
            return "https://attribution-service-test.example/init";
        }

        @Override
        public String getAttributeUrl() {
            return "https://attribution-service-test.example/attribute/android";
        }
    }
}
