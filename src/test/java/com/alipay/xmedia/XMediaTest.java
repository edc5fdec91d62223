/*
 * Checks three media SDK helpers. A ConfigRegister reads its value from the config
 * shared-preferences group, notifies its listener and follows later updates pushed through
 * ConfigSwitchManager. SignatureUtils gives a hex signature, and TokenUtils gives a URL-safe
 * Base64 token with a fixed byte layout. MPaasUtils forwards calls to whichever APMMPaasUrl is
 * registered with MediaServiceLoader and returns null or false when none is.
 */
package com.alipay.xmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.xmedia.alipayadapter.config.AlipayConfigService;
import com.alipay.xmedia.apmutils.bridge.APMMPaasUrl;
import com.alipay.xmedia.apmutils.url.Request;
import com.alipay.xmedia.apmutils.utils.MPaasUtils;
import com.alipay.xmedia.apmutils.utils.SignatureUtils;
import com.alipay.xmedia.apmutils.utils.TokenUtils;
import com.alipay.xmedia.common.biz.config.ConfigRegister;
import com.alipay.xmedia.common.biz.config.ConfigSwitchManager;
import com.alipay.xmedia.common.biz.serviceloader.MediaServiceLoader;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;
import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class XMediaTest {

    @Test
    public void configIsPulledParsedAndNotified() {
        // The value is stored as the string "5"; the register must give back the Integer 5 instead
        // of its default of 1.
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), AlipayConfigService.GROUP)
                .putString("xmedia_test_level", "5").commit();
        ConfigRegister<Integer> register = new ConfigRegister<>("xmedia_test_level", 1);
        AtomicReference<Integer> heard = new AtomicReference<>();
        // heard starts null, so a non-null value shows the listener has fired.
        register.setConfigListener(heard::set);
        register.registerConfig();
        Waits.until(() -> heard.get() != null);
        assertEquals(5, (int) register.getConfig());
        ConfigSwitchManager.getIns().updateConfig("xmedia_test_level", "7");
        // Checked without waiting, so an update through the manager must reach the listener before
        // updateConfig returns.
        assertEquals(7, (int) heard.get());
        assertTrue(ConfigSwitchManager.getIns().getConfigs().contains("xmedia_test_level"));
    }

    @Test
    public void signatureAndTokenAreMade() {
        // The signature must be exactly 32 lowercase hex characters.
        assertTrue(SignatureUtils.getSignature(1700000000000L).matches("[0-9a-f]{32}"));
        long now = System.currentTimeMillis() / 1000;
        // The decoded token must be 27 bytes. Bytes 16 to 18 are zero, and fixed shorts sit at 19
        // and 21. A big-endian int at 23 holds the expiry in seconds, now + 3600, with 1 s slack
        // for a clock tick between the two reads; 16 + 3 + 2 + 2 + 4 = 27.
        ByteBuffer token = ByteBuffer.wrap(Base64.decode(TokenUtils.getAFToken("file-1", "", 3600), Base64.URL_SAFE));
        assertEquals(27, token.remaining());
        assertEquals(0, token.get(16) | token.get(17) | token.get(18));
        assertEquals(103, token.getShort(19));
        assertEquals(1000, token.getShort(21));
        assertTrue(Math.abs(token.getInt(23) - (now + 3600)) <= 1);
    }

    @Test
    public void tokenWithAppKeyNeedsTheSigningService() {
        MediaServiceLoader.getInstance().unregisterService(APMSecurityAuth.class);
        // With APMSecurityAuth unregistered, a token that takes an app key cannot be made and null
        // is expected.
        assertNull(TokenUtils.getAFToken("file-1", "tk", 60));
    }

    @Test
    public void urlServiceIsRegisteredFoundAndUnregistered() {
        // Before any APMMPaasUrl is registered, the calls give null and false.
        assertNull(MPaasUtils.INS.genFileDlAftsUrl("f1", "biz"));
        assertFalse(MPaasUtils.INS.isMPaasHost());
        MediaServiceLoader.getInstance().registerService(APMMPaasUrl.class, new APMMPaasUrl() {
            public String buildUrl(String id, Request request) { return "u/" + id; }
            public String genFileDlAftsUrl(String fileId, String bizType) { return "f/" + fileId + "?" + bizType; }
            public String genDlImageAftsUrl(String fileId, String compressInfo, String bizType) { return null; }
            public boolean isMPaasHost() { return true; }
        });
        assertEquals("f/f1?biz", MPaasUtils.INS.genFileDlAftsUrl("f1", "biz"));
        assertTrue(MPaasUtils.INS.isMPaasHost());
        MediaServiceLoader.getInstance().unregisterService(APMMPaasUrl.class);
        // After unregistering, the lookup no longer finds the service and buildUrl gives null
        // again.
        assertNull(MPaasUtils.INS.buildUrl("f1", new Request()));
    }
}
