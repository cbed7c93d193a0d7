/*
 * Creates each adapter configuration by reflection, as the mediation host does, calls
 * initializeNetwork with server extras, and records every listener report as the adapter's simple
 * class name followed by the code name. The first test checks that each network SDK ends up
 * holding its own app id and that the four reports arrive in call order. The second test checks
 * that a missing app id is reported as a configuration error.
 */
package com.lansania.common;

import static com.branelin.TestSupport.extras;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.lansania.mobileads.LansaNiaErrorCode;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the mediation host: creates each adapter configuration by class name and has it
 * initialize its network's SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterConfigurationsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private void initialize(String configuration, String appId) throws Exception {
        // Class.forName needs the fully qualified name, so every configuration is looked up in
        // com.mopub.mobileads; newInstance needs a public no-argument constructor.
        BaseAdapterConfiguration adapterConfiguration = (BaseAdapterConfiguration) Class.forName("com.mopub.mobileads." + configuration).newInstance();
        // A null appId sends empty extras, which is how the second test provokes the failure.
        adapterConfiguration.initializeNetwork(activity, appId == null ? extras() : extras("appid", appId, "appname", "MyGame"),
                (adapter, code) -> heard.add(adapter.getSimpleName() + " " + code.name()));
    }

    @Test
    public void eachConfigurationInitializesItsSdkWithTheAppId() throws Exception {
        initialize("GDTAdapterConfiguration", "1101");
        initialize("KsAdapterConfiguration", "1102");
        initialize("ChuanshanjiaAdapterConfiguration", "1103");
        initialize("MMediationAdapterConfiguration", "1104");
        assertEquals("1101", GDTADManager.getInstance().getAppId());
        assertEquals("1102", KsAdSDK.getAppId());
        assertEquals("1103", TTAdSdk.getAppId());
        assertEquals("1104", TTMediationAdSdk.getAppId());
        assertEquals("[GDTAdapterConfiguration ADAPTER_INITIALIZATION_SUCCESS, KsAdapterConfiguration ADAPTER_INITIALIZATION_SUCCESS, ChuanshanjiaAdapterConfiguration ADAPTER_INITIALIZATION_SUCCESS, "
                + "MMediationAdapterConfiguration ADAPTER_INITIALIZATION_SUCCESS]", heard.toString());
    }

    @Test
    public void withoutAnAppIdTheSdkRefusesAndTheListenerHearsIt() throws Exception {
        initialize("ChuanshanjiaAdapterConfiguration", null);
        assertEquals("[ChuanshanjiaAdapterConfiguration " + LansaNiaErrorCode.ADAPTER_CONFIGURATION_ERROR.name() + "]", heard.toString());
    }
}
