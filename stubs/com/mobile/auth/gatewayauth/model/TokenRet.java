/*
 * Stand-in for the Aliyun phone-number auth SDK (a sign-in service, not here): its JSON answer, read with fastjson.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * Only code and token are kept; fastjson drops msg and other keys.
 */
public class TokenRet {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
