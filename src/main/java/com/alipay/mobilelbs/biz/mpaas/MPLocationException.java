/*
 * An unchecked exception that carries only a message string.
 */
package com.alipay.mobilelbs.biz.mpaas;

public class MPLocationException extends RuntimeException {

    public MPLocationException(String lat_) {
        super(lat_);
    }
}
