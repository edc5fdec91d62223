/*
 * Stand-in for the native media engine's encoder parameters (the engine is a JNI library, not available here).
 */
package com.alipay.streammedia.mmengine.audio;

public class AudioRecoderParams {
    public String savePath;
    public int numberOfChannels;
    public int sampleRate;
    public int encodeBitRate;

    public static AudioRecoderParams createAAC(String savePath) {
        AudioRecoderParams params = new AudioRecoderParams();
        params.savePath = savePath;
        return params;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getNumberOfChannels() {
        return numberOfChannels;
    }
}
