/*
 * Stand-in for the native media engine's exception (the engine is a JNI library, not available here).
 */
package com.alipay.streammedia.mmengine;

public class MMNativeException extends Exception {
    public enum NativeExceptionCode { RUNTIME_ERROR }

    public MMNativeException(int code) {
        super("native error " + code);
    }

    public MMNativeException(NativeExceptionCode code, Throwable cause) {
        super(code.name(), cause);
    }
}
