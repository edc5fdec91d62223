/*
 * Robolectric checks of small file-manager helpers. SimpleToast must show resource text and plain
 * text on both an application and an activity, and HexUtil must round-trip bytes and lowercase
 * hex. ZipFileInfo must total the entry sizes and flag entries that climb to a parent directory,
 * and HttpFailureCallback must log its failure.
 */
package com.alipay.mobile.aompfilemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.alipay.mobile.aompfilemanager.http.HttpFailureCallback;
import com.alipay.mobile.aompfilemanager.utils.hex.HexUtil;
import com.alipay.mobile.aompfilemanager.utils.zip.ZipFileInfo;
import com.alipay.mobile.beehive.util.SimpleToast;
import com.ronglvhome.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileManagerAndToastTest {

    /**
     * Writes a temp zip whose entries hold 100 zero bytes each and returns its path, so a zip of n
     * names holds 100·n bytes of entry data.
     */
    private static String zip(String... names) throws Exception {
        File file = File.createTempFile("info", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(new byte[100]);
                out.closeEntry();
            }
        }
        return file.getPath();
    }

    @Test
    public void toastsHexZipInfoAndFailureLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimpleToast.makeToast(app, R.string.app_name, Toast.LENGTH_SHORT).show();
        assertEquals(app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertTrue(SimpleToast.showToastWithSuper(app, "plain", Toast.LENGTH_SHORT));
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SimpleToast.showToastWithSuper(activity, "on activity", Toast.LENGTH_LONG));
        assertEquals("on activity", ShadowToast.getTextOfLatestToast());

        byte[] data = {0, 10, -1, 127};
        // Each byte becomes two lowercase hex digits: 0 → 00, 10 → 0a, -1 → ff, 127 → 7f.
        assertEquals("000aff7f", HexUtil.bytesToHex(data));
        assertArrayEquals(data, HexUtil.hexToBytes("000aff7f"));

        ZipFileInfo plain = ZipFileInfo.parse(zip("a.txt", "dir/b.txt"));
        // Two entries of 100 bytes give 200, the uncompressed total, since deflated zeros would
        // take far less; a nested name such as dir/b.txt does not count as traversal.
        assertEquals(200, plain.size);
        assertFalse(plain.pathTraversal);
        // An entry named ../evil points above the extraction directory and sets the flag.
        assertTrue(ZipFileInfo.parse(zip("a.txt", "../evil")).pathTraversal);

        new HttpFailureCallback("https://example.com/upload").onFailed(null, 404, "NOT_FOUND");
        // The first log line under the callback's tag joins the code and message; the null first
        // argument is not part of it.
        assertEquals("onFailed 404 NOT_FOUND", ShadowLog.getLogsForTag("H5HttpCallback").get(0).msg);
    }
}
