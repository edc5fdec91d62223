/*
 * Stand-in for the SecurityGuard SDK's exception (SecurityGuard is a native Alibaba SDK, not available here).
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
