/*
 * Describes a recorded audio file and the options used to record it. Lombok @Data generates
 * accessors, equals, hashCode and toString for both classes.
 */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

import android.media.MediaRecorder;

import lombok.Data;

/**
 * 录音文件信息
 */
@Data
public class APAudioInfo {
    private String savePath;
    private long duration;
    private String businessId;
    private AudioOptions audioOptions;

    @Data
    public static class AudioOptions {
        /**
         * Defaults to AAC from the microphone. The numeric options stay 0 until set.
         */
        private AudioFormat format = AudioFormat.AAC;
        private int sampleRate;
        private int encodeBitRate;
        private int numberOfChannels;
        private AudioSource audioSource = AudioSource.MIC;
        private int frameSize;
    }

    public enum AudioFormat { AAC }

    public enum AudioSource {
        MIC(MediaRecorder.AudioSource.MIC);

        private final int value;

        AudioSource(int value) {
            this.value = value;
        }

        /**
         * Gives the MediaRecorder audio source constant to pass to the platform recorder.
         */
        public int value() {
            return value;
        }
    }
}
