/*
 * Robolectric tests for the multimedia business layer: AAC timestamp rebasing in AACPts, the raw
 * PCM bytes that AACPtsCoder hands over on close, headset detection through the audio manager and
 * Bluetooth shadows, and the statistics events that audio recording and cache reporting write.
 * Reported events are found by scanning the shadow log for the behaviour-logger tag. The tests
 * poll for them with Waits.until, so an event that is written after the report call returns is
 * still found. Each test builds its own inputs, from temp files to bitmaps.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.support.v4.util.LruCache;

import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.headset.HeadsetUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.RecordMarkTime;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.bean.EncodeConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.encode.AACPts;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.encode.AACPtsCoder;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.tbs.AudioRecordStatistics;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.cache.report.CacheLog;
import com.alipay.streammedia.mmengine.MMNativeEngineApi;
import com.alipay.streammedia.mmengine.audio.AudioRecoderParams;
import com.telmeno.travel.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultimediaBizTest {

    /**
     * Returns the first behaviour-logger message whose pipe-separated fields include the case id,
     * or null when none is logged yet; the surrounding pipes keep an id such as UC-MM-C201 from
     * matching inside a longer id that begins with it.
     */
    private static String event(String caseId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BehavorLogger")) {
            if (item.msg.contains("|" + caseId + "|")) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void aacPtsAnchorsFollowsSamplesAndReanchors() throws Exception {
        List<Long> offsets = new ArrayList<>();
        List<Integer> lengths = new ArrayList<>();
        // The engine stub records the timestamp and length of each encode call passed on to it, so
        // the test sees what AACPts forwards rather than real AAC output.
        AACPts pts = new AACPts(new MMNativeEngineApi() {
            @Override
            public int audioEncoder4AAC(byte[] data, int len, long pts) {
                offsets.add(pts);
                lengths.add(len);
                return 0;
            }
        });
        AudioRecoderParams params = AudioRecoderParams.createAAC(File.createTempFile("pts", ".aac").getPath());
        params.sampleRate = 1000;
        params.numberOfChannels = 1;
        pts.audioEncoderInit(params);
        byte[] buf = new byte[200]; // 100 samples, 100 ms at 1000 Hz
        // The first timestamp becomes offset 0; 5_050_000 is only 50_000 past it yet must come out
        // as 100_000, the length of the samples already sent; 6_000_000 lies far past the expected
        // 5_200_000, so the offset jumps to 1_000_000; the repeated 6_000_000 then advances by 100
        // ms of samples to 1_100_000.
        for (long t : new long[]{5_000_000, 5_050_000, 6_000_000, 6_000_000}) {
            pts.audioEncoder4AAC(buf, buf.length, t);
        }
        assertEquals(Arrays.asList(0L, 100_000L, 1_000_000L, 1_100_000L), offsets);
        // Lengths pass through unchanged whatever happens to the timestamp.
        assertEquals(Arrays.asList(200, 200, 200, 200), lengths);
    }

    @Test
    public void aacPtsCoderHandsTheWrittenFileToTheHandler() throws Exception {
        EncodeConfig config = new EncodeConfig();
        config.setSavePath(File.createTempFile("coder", ".aac").getPath());
        config.setNumberOfChannel(1);
        config.setSampleRate(8000);
        AACPtsCoder coder = new AACPtsCoder();
        // The buffer is sized by the coder for this config, and the same buffer goes to both
        // encodeAudio and closeAudioEncoder.
        byte[] buf = coder.makeBuffer(config);
        assertEquals(0, coder.openAudioEncoder(config));
        // Only the first four of the six samples are counted, so the trailing 9, 9 must not reach
        // the output.
        coder.encodeAudio(new short[]{1, 2, 0x0304, -1, 9, 9}, 4, buf, buf.length, 0, 1000);
        byte[][] out = new byte[1][];
        // The handler copies only the first len bytes of data.
        coder.closeAudioEncoder(buf, (data, len, isLast) -> out[0] = Arrays.copyOf(data, len));
        // Each 16-bit sample is written low byte first: 0x0304 becomes 4, 3 and -1 becomes -1, -1,
        // giving eight bytes for four samples.
        assertArrayEquals(new byte[]{1, 0, 2, 0, 4, 3, -1, -1}, out[0]);
    }

    @Test
    public void hasHeadsetSeesWiredBluetoothOrNone() {
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The fresh shadows have no wired headset and no connected Bluetooth headset, so nothing
        // is reported.
        assertFalse(HeadsetUtils.hasHeadset());
        audioManager.setWiredHeadsetOn(true);
        assertTrue(HeadsetUtils.hasHeadset());
        // The wired flag is cleared first so that the next true can only come from the Bluetooth
        // headset profile.
        audioManager.setWiredHeadsetOn(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        assertTrue(HeadsetUtils.hasHeadset());
    }

    @Test
    public void headsetListedAfterTheSpeakerCounts() {
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The speaker is listed first and the Bluetooth A2DP device second, so the check must look
        // past the first output device.
        shadowOf(audioManager).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()));
        assertTrue(HeadsetUtils.hasHeadset());
    }

    @Test
    public void audioRecordAndCacheStatsAreSubmitted() throws Exception {
        File file = File.createTempFile("rec", ".aac");
        // The 1234 zero bytes give the file size that is expected among the event's fields.
        Files.write(file.toPath(), new byte[1234]);
        APAudioInfo info = new APAudioInfo();
        info.setSavePath(file.getPath());
        info.setDuration(2500);
        info.setBusinessId("chat");
        info.setAudioOptions(new APAudioInfo.AudioOptions());
        info.getAudioOptions().setSampleRate(16000);
        // The status argument 3 is expected to show up as st=3 in the event.
        AudioRecordStatistics.reportAudioRecord(null, info, 3, new RecordMarkTime());
        Waits.until(() -> event("UC-MM-C1001") != null);
        String record = event("UC-MM-C1001");
        // The pipe fields after the event name and case id carry 0, then the file size 1234 and
        // the duration 2500.
        assertTrue(record, record.contains("|audioRecord|UC-MM-C1001|0|1234|2500|"));
        for (String field : new String[]{"ft=AAC", "bz=chat", "st=3", "emsg=success", "sr=16000", "as=1"}) {
            assertTrue(record, record.contains(field));
        }

        LruCache<String, String> cache = new LruCache<>(10);
        cache.put("a", "b");
        // A 4×4 ARGB_8888 bitmap takes 4 bytes per pixel, which is 64 bytes and the second pipe
        // field expected below; the 3 passed to assign is expected as mct=3.
        CacheLog.report(1, 2, () -> CacheLog.assign(cache, 3), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Waits.until(() -> event("UC-MM-C201") != null);
        String cacheEvent = event("UC-MM-C201");
        assertTrue(cacheEvent, cacheEvent.contains("|CacheLog|UC-MM-C201|1|64|2|"));
        // ms and mms match the cache's single entry and its maximum size of 10.
        for (String field : new String[]{"ms=1", "mms=10", "mic=1", "mct=3"}) {
            assertTrue(cacheEvent, cacheEvent.contains(field));
        }
    }

    @Test
    public void failedAudioRecordReportLogsItsException() {
        // All-null arguments make the report hit a NullPointerException, which it logs under its
        // own tag instead of throwing; a thrown exception would fail the test here.
        AudioRecordStatistics.reportAudioRecord(null, null, 0, null);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("AudioRecordStatistics").get(0);
        assertTrue(item.throwable instanceof NullPointerException);
    }
}
