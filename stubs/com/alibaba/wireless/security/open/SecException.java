/*
 * Stand-in for the Alibaba SecurityGuard SDK's exception (the SDK is a native security library outside this project).
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
