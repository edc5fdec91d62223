/*
 * Serializable snapshot of a user profile built from a fastjson object. Eight string fields are
 * copied by key, and appid comes from Constant.APP_ID rather than from the JSON.
 */
package com.telmeno.travel.beans;

import com.alibaba.fastjson.JSONObject;
import com.telmeno.travel.weexsupport.Constant;

import java.io.Serializable;

public class WebTokenBean implements Serializable {
    public String unionid;
    public String openid;
    public String city;
    public String headimgurl;
    public String nickname;
    public String country;
    public String province;
    public String sex;
    public String appid;

    public WebTokenBean(JSONObject jsonObject) {
        // fastjson's getString returns null for a missing key and converts non-string values to
        // text, so absent fields simply stay null.
        this.unionid = jsonObject.getString("unionid");
        this.openid = jsonObject.getString("openid");
        this.city = jsonObject.getString("city");
        this.headimgurl = jsonObject.getString("headimgurl");
        this.nickname = jsonObject.getString("nickname");
        this.country = jsonObject.getString("country");
        this.province = jsonObject.getString("province");
        this.sex = jsonObject.getString("sex");
        this.appid= Constant.APP_ID;
    }
}
