/*
 * Serializable holder pairing an error code string with its message, both set once by the
 * constructor.
 */
package com.telmeno.travel.beans;

import java.io.Serializable;

public class WebPayBean implements Serializable {
    public String errCode;
    public String errMsg;

    public WebPayBean(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
