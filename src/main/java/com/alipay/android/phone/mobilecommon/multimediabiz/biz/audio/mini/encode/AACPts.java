/*
 * Wraps a native engine's AAC encoder and rewrites each PCM chunk's timestamp before handing the
 * chunk over. audioEncoderInit must run first, since it records the sample rate and channel count
 * that every encode call uses to count samples and turn them into microseconds. Each encode
 * overload turns its input into bytes if needed, derives a sample count, passes the timestamp
 * through correctPts, and sends the engine an offset from the first timestamp seen. startPts,
 * basePts and sampleCount are shared by all three overloads, so mixing them keeps one continuous
 * timeline.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.encode;

import com.alipay.streammedia.mmengine.MMNativeEngineApi;
import com.alipay.streammedia.mmengine.MMNativeException;
import com.alipay.streammedia.mmengine.audio.AudioRecoderParams;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * <p>
 * <p>声音编码时的PTS处理</p>
 *
 */
public class AACPts {
    private MMNativeEngineApi engine;
    private int sampleRate;
    private int channelCount;
    /**
     * Last corrected pts minus startPts; this is the value the engine actually receives.
     */
    private long ptsOffset;
    /**
     * Zero means unset, so if the first pts is exactly 0 it stays unset until a nonzero pts
     * arrives.
     */
    private long startPts = 0;

    // 采样点信息，大部分是为了纠正这里的pts值
    private long basePts = 0;
    /**
     * Samples per channel counted since basePts was last set; the predicted pts is basePts plus
     * this count converted to microseconds.
     */
    private long sampleCount = 0;

    public AACPts(MMNativeEngineApi engine) {
        this.engine = engine;
    }

    /**
     * Returns a predicted pts rather than the raw one. At 16000 Hz with 1024 samples, d is 64000;
     * the first call returns pts, and a second call whose raw pts is base+70000 returns
     * base+64000.
     */
    private long correctPts(long pts, long sampleNum) {
        // 这里系统的pts可能不准，这里进行纠正处理
        // 1 本次的pts不准的话，直接根据sampleNum和sampleRate, 来计算下一个pts
        long d = sampleNum * 1000000 / sampleRate; // 先算当前buf含有的音频时长(微秒)， 0.00X秒级别的
        if (sampleCount == 0) {// 基准需要是在sampleCount是0的时候更新，否则没发基准pts
            // 2 初始化第一个pts值
            basePts = pts;
            sampleCount = 0;
        }
        long nextPts = basePts + sampleCount * 1000000 / sampleRate;
        // Only a raw pts too far ahead triggers a rebase: with d 64000, a raw pts of base+300000
        // against a predicted base+64000 differs by 236000, which is at least 128000, so the
        // timeline restarts at the raw value. A raw pts behind the prediction is ignored.
        if (pts - nextPts >= 2 * d) {
            // 3 如果系统pts值给的太滞后了, 大于2倍的音频时间长度，重新设定基准
            basePts = pts;
            sampleCount = 0;
            nextPts = basePts;
        }
        // The count is advanced after nextPts is computed, so this chunk's own length moves the
        // prediction for the next call only.
        sampleCount = sampleCount + sampleNum;
        return nextPts;
    }

    public int audioEncoderInit(AudioRecoderParams params) throws MMNativeException {
        try {
            sampleRate = params.getSampleRate();
            channelCount = params.getNumberOfChannels();
            return engine.audioEncoderInit(params);
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    /**
     * size counts shorts, not bytes; the engine is handed the first size*2 bytes.
     */
    public int audioEncoder4AAC(short[] buffer, int size, long pts) throws MMNativeException {
        try {
            // The buffer holds every short in the array, but only the first size*2 bytes are given
            // to the engine; array() returns the whole backing array either way.
            ByteBuffer abuffer = ByteBuffer.allocate(buffer.length * 2); //全部分配
            abuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            abuffer.asShortBuffer().put(buffer); //short序列放入
            abuffer.limit(size * 2);

            byte[] buffer2 = abuffer.array();

            if (startPts == 0) {// 以最开始的pts作为基准
                startPts = pts;
            }

            int sampleNum = size;
            // Any channel count other than 1 is treated as two interleaved channels, so size
            // shorts make size/2 samples per channel.
            if (channelCount != 1) {
                sampleNum = size / 2;
            }
            pts = this.correctPts(pts, sampleNum);
            ptsOffset = pts - startPts;
            int encodeRet = engine.audioEncoder4AAC(buffer2, size * 2, ptsOffset);
            if (encodeRet < 0) {
                throw new MMNativeException(encodeRet);
            }
            return encodeRet;
        } catch (Exception e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public int audioEncoder4AAC(short[] buffer, int size, long pauseTs, long pts) throws MMNativeException {
        try {
            ByteBuffer abuffer = ByteBuffer.allocate(buffer.length * 2); //全部分配
            abuffer.order(ByteOrder.LITTLE_ENDIAN);
            abuffer.asShortBuffer().put(buffer); //short序列放入
            abuffer.limit(size * 2);

            byte[] buffer2 = abuffer.array();

            if (startPts == 0) {// 以最开始的pts作为基准
                startPts = pts;
            }
            int sampleNum = size;
            if (channelCount != 1) {
                sampleNum = size / 2;
            }
            // pauseTs is divided by 1000 and subtracted before correction, so paused time is
            // removed from the timeline that correctPts predicts.
            pts = this.correctPts(pts - pauseTs / 1000, sampleNum);
            ptsOffset = pts - startPts;
            int encodeRet = engine.audioEncoder4AAC(buffer2, size * 2, ptsOffset);
            abuffer.clear();
            if (encodeRet < 0) {
                throw new MMNativeException(encodeRet);
            }
            return encodeRet;
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public int audioEncoder4AAC(byte[] buffer, int size, long pts) throws MMNativeException {

        try {
            if (startPts == 0) {// 以最开始的pts作为基准
                startPts = pts;
            }

            // size/2 as samples assumes 16-bit mono input; the engine is handed the size bytes.
            int sampleNum = size / 2;
            pts = this.correctPts(pts, sampleNum);
            ptsOffset = pts - startPts;

            // Unlike the short[] overloads, the byte array is passed through as-is with no copy or
            // byte-order change.
            int encodeRet = engine.audioEncoder4AAC(buffer, size, ptsOffset);
            if (encodeRet < 0) {
                throw new MMNativeException(encodeRet);
            }
            return encodeRet;
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }
}
