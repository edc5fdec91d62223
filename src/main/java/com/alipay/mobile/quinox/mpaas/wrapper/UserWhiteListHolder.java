/*
 * Keeps two static lists and returns the same instances on every call, so additions by one caller
 * are seen by all; ArrayList adds no synchronization of its own.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设置的清理数据白名单（SharedPreferences 名 / 数据库名），返回的列表可直接添加条目
 */
public final class UserWhiteListHolder {
    private static final List<String> spWhiteList = new ArrayList<String>();
    private static final List<String> dbWhiteList = new ArrayList<String>();

    private UserWhiteListHolder() {
    }

    public static List<String> getSpWhiteList() {
        return spWhiteList;
    }

    public static List<String> getDbWhiteList() {
        return dbWhiteList;
    }
}
