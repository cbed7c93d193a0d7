/*
 * Static entry point that starts an analytics client and reports events through JMData.
 * Initialization resolves a device id and puts fixed headers into HeaderManager. It then waits for
 * FingerInfo to complete before it builds the JMConfiguration, starts JMData and sends an
 * "sdk_init" event. The short init overloads rely on mContext, which onCreate must store first.
 * Every event method adds the stored subChannel when it is not null, and pause and resume are
 * passed straight to JMData.
 */
package com.branelin;

import android.content.Context;
import android.util.Log;

import com.base.IPublic;
import com.base.device.FingerInfo;
import com.base.id.Puid;
import com.base.log.JMData;
import com.base.log.config.ApplicationContextHolder;
import com.base.log.config.JMConfiguration;
import com.base.network.HeaderManager;
import com.base.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BranelinAnalysisSDK implements IPublic {
    /**
     * Set only by onCreate. The init overloads, setImeiData and setOaid all read it, so onCreate
     * must run before them.
     */
    public static Context mContext;

    /**
     * Captured by the full initSDK and read by every event method; while it is null, no
     * "subChannel" entry is added to any event map.
     */
    private static String subChannel;

    /**
     * sdk初始化
     * 此方法会使用默认logHost=https://analytics.example
     * 此方法会使用默认pathUrl=clientlog/light_client_log
     * 此方法中使用默认的Puid
     *
     * @param context 上下文环境 activity or application
     * @param appName 应用名字
     * @param appKey  appKey
     */
    public static void initSDK(Context context, String appName, String subChannel, String appId, String appKey) {
        initSDK(context, appName, subChannel, appId, appKey, "https://analytics.example", "clientlog/light_client_log", null);
    }

    /**
     * sdk初始化
     * 此方法会使用默认logHost=https://analytics.example
     * 此方法会使用默认pathUrl=clientlog/light_client_log
     *
     * @param context  上下文环境 activity or application
     * @param appName  应用名字
     * @param appKey   appKey
     * @param puidTemp Puid  传"" 或者 null   则在内部取
     */
    public static void initSDK(Context context, String appName, String subChannel, String appId, String appKey, String puidTemp) {
        initSDK(context, appName, subChannel, appId, appKey, "https://analytics.example", "clientlog/light_client_log", puidTemp);
    }

    /**
     * @param context  上下文环境 activity or application
     * @param appName  应用名字
     * @param appKey   appKey
     * @param logHost  服务器地址 Host
     * @param pathUrl  日志路径
     */
    public static void initSDK(Context context, String appName, String subChannel, String appId, String appKey, String logHost, String pathUrl) {
        initSDK(context, appName, subChannel, appId, appKey, logHost, pathUrl, null);
    }

    /**
     * @param context  上下文环境 activity or application
     * @param appName  应用名字
     * @param appKey   appKey
     * @param logHost  服务器地址 Host
     * @param pathUrl  日志路径
     * @param puidTemp Puid  传"" 或者 null   则在内部取
     */
    public static void initSDK(Context context, String appName, String subChannel, String appId, String appKey,String logHost, String pathUrl, String puidTemp) {
        // Needs at least two parts after splitting. "clientlog/light_client_log" splits into 2 and
        // passes. "clientlog" or "clientlog/" splits into 1, because split drops trailing empty
        // strings, and throws before any state is changed.
        if (pathUrl.split("/").length <= 1) {
            throw new IllegalArgumentException("The format of uploadPath is similar to \"clientlog/flow_name\"");
        }

        String puid;
        if (StringUtil.isBlank(puidTemp)) {
            //未外部设置Puid  调用sdk自己生成的Puid
            puid = Puid.getPuid(context);
        } else {
            puid = puidTemp;
        }

        // Stored right away, so the event methods add it from this point on, even while the
        // FingerInfo callback below is still pending.
        BranelinAnalysisSDK.subChannel = subChannel;
        Log.i("BranelinAnalysisSDK", "BranelinAnalysisSDK---Puid:"+puid);
        ApplicationContextHolder.holdContext(context);

        // 内置的header设置
        HeaderManager.getInstance().init(context, appId + "_" + appKey);
        HeaderManager.getInstance().putHeader("sdk_version", "1.8.25");
        HeaderManager.getInstance().putHeader("device-id", puid);

        // JMData is configured and started only inside this callback, after FingerInfo finishes,
        // so the idfa header is already in place when JMData.init runs.
        FingerInfo.getFinger(context).complete(context, new FingerInfo.CompleteListener() {
            @Override
            public void onFinish(FingerInfo info) {
                HeaderManager.getInstance().putHeader("idfa", info.getIdfa());
                // The post URL joins host, slash and path, so the default path gives host +
                // "/clientlog/light_client_log"; the time URL is host + "/time".
                JMConfiguration conf = JMConfiguration.init(appId, appKey)
                        .setPostUrl(logHost + "/" + pathUrl)
                        .setTimeUrl(logHost + "/time")
                        .setPostMaskKey("YOUR_POST_MASK_KEY")
                        .setPUID(puid);
                JMData.init(context, conf);
                Log.d("BranelinAnalysisSDK","sdk init finish");
                Map<String,Object> map = new HashMap<String,Object>();
                map.put("distributor",appName);
                // Reads the subChannel argument captured by the callback, not the static field.
                if (subChannel != null){
                    map.put("subChannel",subChannel);
                }
                JMData.onEvent("sdk_init",map);
            }
        });
    }

    /**
     * 此处的Application上下文由宿主app传入
     * @param context
     */
    public static void onCreate(Context context){
        mContext = context;
    }



    /**
     * 封装sdk 的init
     * 此方法会使用默认logHost=https://analytics.example
     * 此方法会使用默认pathUrl=clientlog/light_client_log
     * 此方法中使用默认的Puid
     *
     * @param appName 应用名字
     * @param appKey  appKey
     */
    public static void init(String appName, String subChannel,  String appId, String appKey) {
        // Without an earlier onCreate call, the init is skipped with only an error log; nothing is
        // thrown.
        if (mContext == null){
            Log.e("BranelinAnalysisSDK","Init Error---Context is null");
            return;
        }
        initSDK(mContext, appName, subChannel,  appId, appKey);
    }

    /**
     * 封装sdk 的init
     *
     * @param appName 应用名字
     * @param appKey  appKey
     * @param logHost 服务器地址 Host
     * @param pathUrl 日志路径
     */
    public static void init(String appName, String subChannel, String appId, String appKey, String logHost, String pathUrl) {
        if (mContext == null){
            Log.e("BranelinAnalysisSDK","Init Error---Context is null");
            return;
        }
        initSDK(mContext, appName, subChannel, appId, appKey, logHost, pathUrl);
    }


    public static void onPause() {
        JMData.onPause();
    }

    public static void onResume() {
        JMData.onResume();
    }

    /**
     * 统一封装ToponEvent
     *
     * @param tag 事件的Tag
     * @param map 事件参数【Map类型--key/value传入】
     */
    public static void logCustomEvent(String tag, final Map map) {
        Log.i("BranelinAnalysisSDK","BranelinAnalysisSDK---"+"logCustomEvent:"+tag);
        if (subChannel != null){
            map.put("subChannel",subChannel);
        }
        JMData.onEvent(tag, map);
    }

    /**
     * 上报ToponStartPlayAd事件
     */
    public static void logStartPlayAd(String adSource, String adTag, String adPlacementId
            , String adUnitId, String adEntrance, double placementPrice) {
        Log.i("BranelinAnalysisSDK","BranelinAnalysisSDK---"+"logStartPlayAd:"+adSource+"--"+adTag+"--"+adPlacementId+"--"+adUnitId+"--"+ adEntrance+"--"+placementPrice);
        Map m = new HashMap();
        m.put("adSource", adSource);
        m.put("adType", adTag);
        m.put("adPlacementId", adPlacementId);
        m.put("adUnitId", adUnitId);
        m.put("AdEntrance", adEntrance);
        // The double is autoboxed to a Double in the event map.
        m.put("placementPrice", placementPrice);
        if (subChannel != null){
            m.put("subChannel",subChannel);
        }

        JMData.onEvent("ToponStartPlayAd", m);
    }

    /**
     * 设置 IMEI
     *
     * @param imei
     */
    public static void setImeiData(String imei) {
        // Relies on mContext from onCreate. The "set_imei_success" event carries only subChannel
        // and never the IMEI value itself.
        FingerInfo.getFinger(mContext).setImei(imei);
        Log.i("BranelinAnalysisSDK","BranelinAnalysisSDK---logSetImeiSuccess");
        Map<String, Object> map = new HashMap<>();
        if (subChannel != null){
            map.put("subChannel",subChannel);
        }
        JMData.onEvent("set_imei_success", map);
    }
    /**
     * 设置OAID
     *
     * @param oaid
     */
    public static void setOaid(String oaid) {
        // Unlike setImeiData, this method sends no event for the OAID.
        FingerInfo.getFinger(mContext).setOAID(oaid);
        Log.i("BranelinAnalysisSDK","BranelinAnalysisSDK---logSetOaidSuccess");
    }
}
