/*
 * Robolectric test that BeeImageService writes a hidden mark into a bitmap that can be read back
 * with the same config, and that an empty token fails. The service is looked up through the
 * framework's micro-application context. Result collects whichever listener callback arrives, so
 * the test can wait on each call in turn.
 */
package com.alipay.mobile.beehive.imagebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeeImageServiceTest {

    /** Takes the first callback of either listener: [code] on failure, [bitmap or id] on success. */
    static class Result implements IAddMarkListener, IReadMarkListener {
        /**
         * volatile so that the test thread waiting in await sees a value set by a callback on
         * another thread.
         */
        volatile Object[] got;

        public void onSuccess(Bitmap bitmap, int quality, Object extra) {
            got = new Object[]{bitmap};
        }

        public void onSuccess(byte[] id, Float threshold, Object extra) {
            got = new Object[]{id};
        }

        public void onFailed(int code, String msg, Object extra) {
            got = new Object[]{code};
        }

        /**
         * Polls until a callback has set got, then returns its single element: an Integer code on
         * failure, and a Bitmap or byte array on success.
         */
        Object await() {
            Waits.until(() -> got != null);
            return got[0];
        }
    }

    @Test
    public void hiddenMarkAddedIsReadBackAndBadInputFails() {
        Application app = RuntimeEnvironment.getApplication();
        BeeImageService service = (BeeImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BeeImageService.class.getName());
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 130, 140));
        byte[] token = "uid-2024".getBytes();
        byte[] config = {5, 17};

        Result added = new Result();
        service.addHiddenMark(app, bitmap, token, config, added, null);
        Result read = new Result();
        // Reads from the bitmap returned by the add call, not the original, and uses the same
        // config bytes.
        service.readHiddenMark(app, (Bitmap) added.await(), config, read, null);
        assertArrayEquals(token, (byte[]) read.await());

        Result bad = new Result();
        service.addHiddenMark(app, bitmap, new byte[0], config, bad, null);
        // An empty token ends in onFailed with code -100.
        assertEquals(-100, bad.await());
    }
}
