/*
 * Exercises four push SDK pieces under Robolectric. The first is how a PushPacket lays out header
 * and body bytes and which versions isValid accepts. The second is that an
 * OreoServiceUnlimitedIntentService subclass handles an intent on its worker thread and then stops
 * itself with the start id. The third is that PushDataDirs creates its message folders under
 * files/push. The fourth is that PushAddrConfig saves host, port and protocol version from
 * application metadata into shared preferences.
 */
package com.alipay.pushsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alipay.pushsdk.content.OreoServiceUnlimitedIntentService;
import com.alipay.pushsdk.data.PushDataDirs;
import com.alipay.pushsdk.push.PushAddrConfig;
import com.alipay.pushsdk.push.packet.PacketConstants;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Header: packet id and body length, 4 bytes each, big-endian. */
    static class Packet extends PushPacket {
        /**
         * The version given here is what isValid later checks against PROTOCOL_VERSION.
         */
        Packet(int version) {
            setVersion(version);
            setHeaderLength(8);
        }

        /**
         * Parsing is left empty; these tests only build bytes.
         */
        @Override public void parseHeader(byte[] header) { }

        @Override public void parseBody(byte[] body) { }

        @Override public byte[] buildHeader() {
            byte[] h = new byte[8];
            // The expected bytes in the test require intToBytes to be big-endian: 0x01020304
            // becomes 1, 2, 3, 4.
            System.arraycopy(intToBytes(getPacketId()), 0, h, 0, 4);
            System.arraycopy(intToBytes(getBodyLength()), 0, h, 4, 4);
            return h;
        }
    }

    public static class Worker extends OreoServiceUnlimitedIntentService {
        /**
         * Written on the service's worker thread and read on the test thread, hence volatile.
         */
        static volatile String thread;

        public Worker() {
            super("push-test");
        }

        @Override protected void onHandleIntent(Intent intent) {
            // Records thread name and action, so the test can see the intent ran on the
            // IntentService thread.
            thread = Thread.currentThread().getName() + ":" + intent.getAction();
        }
    }

    @Test
    public void packetIsHeaderThenUtf8Body() throws Exception {
        Packet p = new Packet(PacketConstants.PROTOCOL_VERSION);
        p.setPacketId(0x01020304);
        p.setBody("é1");
        // Id bytes 1, 2, 3, 4 come first, then body length 3, because é is two UTF-8 bytes (C3 A9)
        // plus one for '1'. The body follows, 11 bytes in all.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 0, 0, 0, 3, (byte) 0xC3, (byte) 0xA9, '1'}, p.toBytes());
        assertTrue(PushPacket.isValid(p));
        // A version one above PROTOCOL_VERSION is rejected.
        assertFalse(PushPacket.isValid(new Packet(PacketConstants.PROTOCOL_VERSION + 1)));
    }

    @Test
    public void oreoServiceHandlesIntentOnItsOwnThreadThenStops() {
        Worker.thread = null;
        // startCommand(0, 7) passes start id 7, which stopSelf is expected to report back.
        Worker service = Robolectric.buildService(Worker.class, new Intent("push.test")).create().startCommand(0, 7).get();
        // The intent is handled on another thread, so the test waits for the stop instead of
        // checking at once.
        Waits.until(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("IntentService[push-test]:push.test", Worker.thread);
        assertEquals(7, shadowOf(service).getStopSelfId());
    }

    @Test
    public void dataDirsAreMadeUnderFilesPush() {
        // The anonymous subclass only adds a toString that joins both paths. No other call is
        // made, so the folders checked below exist after construction and the two getters.
        PushDataDirs dirs = new PushDataDirs(context) {
            @Override public String toString() {
                return getMsgDir() + "|" + getMsg2Dir();
            }
        };
        File push = new File(context.getFilesDir(), "push");
        assertEquals(push + "/msg/|" + push + "/msg2/", dirs.toString());
        assertTrue(new File(push, "msg").isDirectory() && new File(push, "msg2").isDirectory());
    }

    @Test
    public void pushAddrFromMetaDataIsSaved() {
        Bundle meta = new Bundle();
        meta.putString("rome.push.gw", "push.example.test");
        // The port is not a number; the saved 443 is the value expected in that case.
        meta.putString("rome.push.port", "x");
        // Metadata is set on the shadow package manager's package info, so the app's
        // ApplicationInfo returns it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = meta;
        new PushAddrConfig(context).refreshPushAddr();
        SharedPreferences sp = context.getSharedPreferences("push_server_config", Context.MODE_PRIVATE);
        assertEquals("push.example.test", sp.getString("host", null));
        assertEquals("443", sp.getString("port", null));
        assertEquals(String.valueOf(PacketConstants.PROTOCOL_VERSION), sp.getString("version", null));
    }
}
