package com.base.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.base.id.Puid;

import java.util.Locale;

/**
 * The device's facts, gathered once per process. The OAID and IMEI are what the game sets.
 */
public class FingerInfo {
    private static FingerInfo finger;

    private final String selfpn;
    private final String model = Build.MODEL;
    private final String os_release = Build.VERSION.RELEASE;
    private final String lang = Locale.getDefault().getLanguage();
    private final String manufacturer = Build.MANUFACTURER;
    private final String macAddress;
    private String oaid;
    private String imei;

    public interface CompleteListener {
        void onFinish(FingerInfo info);
    }

    private FingerInfo(Context context) {
        selfpn = context.getPackageName();
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            // no Wi-Fi service or no permission: the MAC stays unknown
        }
        macAddress = mac;
    }

    public static synchronized FingerInfo getFinger(Context context) {
        if (finger == null) {
            finger = new FingerInfo(context);
        }
        return finger;
    }

    /**
     * The facts are gathered when this object is made, so the listener is called at once.
     */
    public void complete(Context context, CompleteListener listener) {
        listener.onFinish(this);
    }

    public String getSelfpn() {
        return selfpn;
    }

    public String getModel() {
        return model;
    }

    public String getOs_release() {
        return os_release;
    }

    public String getLang() {
        return lang;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAndroid_id(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOAID() {
        return oaid;
    }

    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * The advertising id this SDK knows: the OAID once set, else "".
     */
    public String getIdfa() {
        return oaid == null ? "" : oaid;
    }

    /**
     * The player's id: the Puid.
     */
    public String getUid(Context context) {
        return Puid.getPuid(context);
    }
}
