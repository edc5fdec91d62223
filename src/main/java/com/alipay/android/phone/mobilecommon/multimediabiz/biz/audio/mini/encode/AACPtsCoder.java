/*
 * Adapts AACPts to the ICode encoder interface. openAudioEncoder loads the native libraries,
 * creates the engine and sets up an AAC encoder that writes to the configured save path.
 * encodeAudio pushes PCM fragments, retrying while the engine reports a blocked input queue.
 * closeAudioEncoder destroys the engine and hands the finished file's bytes to the output handler
 * in one call. The engine, AACPts and config fields set on open are what the later calls rely on;
 * without open, encodeAudio encodes nothing and close does nothing.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.encode;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.bean.EncodeConfig;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.interf.ICode;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.mini.interf.IEncodeOutputHandler;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.image.log.LogUtil;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.FileUtils;
import com.alipay.streammedia.mmengine.MMNativeEngineApi;
import com.alipay.streammedia.mmengine.MMNativeException;
import com.alipay.streammedia.mmengine.audio.AudioRecoderParams;

/**
 * <p>
 * AAC硬音频编码
 * <p/>
 * 提供音频编码的处理类，内部处理编码前的一些操作，可以作为示例提供给开发者参考的实现
 *
 */
public class AACPtsCoder implements ICode {
    // ----------------- 引擎对象
    private MMNativeEngineApi engine = null;

    // 音频编码相关
    private AACPts pts;
    private EncodeConfig config;

    /**
     * 创建自定义的编码buffer，编码的时候，需要这个buffer来编码
     * （注意不用每次都去new出来，造成GC的压力）
     *
     * @return 允许构建的编码buffer
     */
    @Override
    public byte[] makeBuffer(EncodeConfig config) {
        // The size is fixed at 4096 whatever config is passed.
        return new byte[4096];
    }

    /**
     * 打开后，准备编码的数据
     *
     * @param audioCfg 音频编码的配置
     * @return 打开结果，0位成功
     */
    @Override
    public int openAudioEncoder(EncodeConfig audioCfg) {
        try {
            // 开启aac
            MMNativeEngineApi.loadLibrariesOnce(null);
            engine = new MMNativeEngineApi();
            this.config = audioCfg;

            // pts处理
            AudioRecoderParams params = AudioRecoderParams.createAAC(audioCfg.getSavePath());
            params.numberOfChannels = audioCfg.getNumberOfChannel();
            params.sampleRate = audioCfg.getSampleRate();
            params.encodeBitRate = audioCfg.getEncodeBitRate();
            pts = new AACPts(engine);
            // A nonnegative result is the engine's own init return; any MMNativeException is
            // logged and turned into -1.
            return pts.audioEncoderInit(params);
        } catch (MMNativeException e) {
            LogUtil.getAudioLog().D("AACPtsCoder", "openAudioEncoder e=" + e.toString());
            return -1;
        }
    }

    /**
     * 编码并且写入文件
     *
     * @param fragment  pcm片段，编码的数据
     * @param fragLen   可用的数据长度
     * @param buf       编码允许的buffer，由makeBuffer生成，用完可以重复使用
     * @param bufLen    编码的数据长度
     * @param pauseTime 已暂停时间
     * @param curTime   暂停前的编码时间
     * @return 传入的编码数据长度
     */
    @Override
    public int encodeAudio(short[] fragment, int fragLen, byte[] buf, int bufLen, long pauseTime, long curTime) {
        try {
            // 2 表示编码输入队列阻塞
            int ret = 2;
            while (engine != null && pts != null
                    // 编码早期可能会出现 编码queue block的现象，此处简单不断重试即可
                    && ret == 2) {
                // A positive pauseTime selects the overload that subtracts pauseTime/1000 from
                // curTime; zero or negative uses curTime unchanged.
                if (pauseTime > 0) {
                    ret = pts.audioEncoder4AAC(fragment, fragLen, pauseTime, curTime);
                } else {
                    ret = pts.audioEncoder4AAC(fragment, fragLen, curTime);
                }
                // There is no retry limit: the loop repeats every 200 ms until the engine returns
                // something other than 2 or an exception ends it.
                if (ret == 2) {
                    try {
                        Thread.currentThread().sleep(200);
                    } catch (Exception e) {
                        // 这里不会抛真正的异常
                        LogUtil.getAudioLog().E("AACPtsCoder", e, ">>>>sleep error ");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getAudioLog().D("AACPtsCoder", "encodeAudio exp codesize=" + bufLen);
        }
        // The caller always gets bufLen back, whether encoding succeeded, failed or was skipped.
        return bufLen;
    }

    /**
     * 关闭编码，必须的操作
     *
     * @param localBuffer 本地最大可用的buffer缓存，统一处理读写
     */
    @Override
    public void closeAudioEncoder(byte[] localBuffer, IEncodeOutputHandler outputHandle) {
        if (engine != null) {
            try {
                engine.audioEncoderDestory();
                if (outputHandle != null && this.config != null) {
                    // The file is read only after audioEncoderDestory returns, so the handler gets
                    // whatever the engine left on disk at that point.
                    byte[] bytes = FileUtils.file2Bytes(this.config.getSavePath());
                    if (bytes != null) {
                        // The whole file goes out in a single call with the flag set to true.
                        outputHandle.handle(bytes, bytes.length, true);
                    }
                }
            } catch (Exception e) {
                LogUtil.getAudioLog().D("AACPtsCoder", "closeAudioEncoder e=" + e.toString());
            }
        }
    }

}
