/*
 * Offers three constructors: empty, message only, or wrapping an underlying cause for getCause().
 */
package com.alipay.mobile.map.exception;

/**
 * 逆地理失败（不受检：调用方在不声明异常的调用外捕获它）
 */
public class GeocodeException extends RuntimeException {
    public GeocodeException() {
    }

    public GeocodeException(String message) {
        super(message);
    }

    public GeocodeException(Throwable cause) {
        super(cause);
    }
}
