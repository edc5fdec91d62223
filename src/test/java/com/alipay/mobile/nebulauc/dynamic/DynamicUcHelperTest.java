package com.alipay.mobile.nebulauc.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DynamicUcHelperTest {

    @Test
    public void downloadedCoreIsSavedAndLetsUcInit() throws Exception {
        File core = File.createTempFile("ucore", ".zip");
        Files.write(core.toPath(), new byte[]{1, 2, 3});
        assertFalse(DynamicUcHelper.canInit());
        Bundle param = new Bundle();
        param.putString("coreVersion", "1.0");
        param.putString("classifier", "uc.zip");
        param.putString("url", core.toURI().toString());
        DynamicUcHelper.downloadUcCore(param, null);
        Waits.until(DynamicUcHelper::canInit);
        File saved = new File(RuntimeEnvironment.getApplication().getDir("plugins_lib", 0), "uc.zip");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
    }
}
