package com.telmeno.travel.weexsupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;

import com.telmeno.travel.WeexActivity;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.SimpleJSCallback;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

/** The home screen's script calls the registered Weex modules on WeexActivity's instance. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeexActivity activity;
    private WXSDKInstance weex;

    @Before
    public void openHome() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(Uri.fromFile(File.createTempFile("index", ".weex.js")));
        activity = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
        Field field = WeexActivity.class.getDeclaredField("mWXSDKInstance");
        field.setAccessible(true);
        weex = (WXSDKInstance) field.get(activity);
    }

    /** The script's call with a callback as last argument; runs the main looper for uiThread methods. */
    private SimpleJSCallback call(String module, String method, Object... args) throws Exception {
        SimpleJSCallback callback = new SimpleJSCallback();
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = callback;
        weex.callModuleMethod(module, method, all);
        shadowOf(getMainLooper()).idle();
        return callback;
    }

    @Test
    public void fingerprintModuleChecksAndIdentifies() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        assertEquals(Arrays.asList("0"), call("WXFingerPrintModule", "isHardwareEnable").answers);
        sensor.setIsHardwareDetected(true);
        assertEquals(Arrays.asList("1"), call("WXFingerPrintModule", "isHardwareEnable").answers);
        assertEquals(Arrays.asList("您没有设置手指指纹"), call("WXFingerPrintModule", "identify").answers);

        sensor.setDefaultFingerprints(1);
        SimpleJSCallback match = call("WXFingerPrintModule", "identify");
        sensor.authenticationFails();
        assertEquals(Arrays.asList("指纹不匹配"), match.answers);
        assertFalse(match.released);
        sensor.authenticationSucceeds();
        assertEquals(Arrays.asList("指纹不匹配", "1"), match.answers);

        SimpleJSCallback out = call("WXFingerPrintModule", "identify");
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertEquals(5, out.answers.size());
        assertEquals("指纹验证失败，请稍后再试", out.answers.get(4));
        assertTrue(out.released);
    }
}
