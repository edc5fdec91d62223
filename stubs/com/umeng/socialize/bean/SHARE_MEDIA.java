/*
 * Stand-in for the Umeng share SDK (a share service that hands content to other apps): the share targets.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, ALIPAY
}
