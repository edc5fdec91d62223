/*
 * Stand-in for the native media engine (a JNI library, not available here): accepts the encoder calls
 * and writes the bytes it is handed to the save path given at init.
 */
package com.alipay.streammedia.mmengine;

import com.alipay.streammedia.mmengine.audio.AudioRecoderParams;

import java.io.FileOutputStream;
import java.io.IOException;

public class MMNativeEngineApi {
    private FileOutputStream mOut;

    /** The native libraries are not loaded here; there are none. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public int audioEncoderInit(AudioRecoderParams params) throws MMNativeException {
        try {
            mOut = new FileOutputStream(params.savePath);
            return 0;
        } catch (IOException e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public int audioEncoder4AAC(byte[] data, int len, long pts) throws MMNativeException {
        try {
            mOut.write(data, 0, len);
            return 0;
        } catch (IOException e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public void audioEncoderDestory() throws MMNativeException {
        try {
            mOut.close();
        } catch (IOException e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }
}
