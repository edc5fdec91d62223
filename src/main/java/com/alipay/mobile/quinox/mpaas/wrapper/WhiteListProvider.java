/*
 * Merges white lists from UserWhiteListHolder and ClearDataStrategyWrapper into a caller's set,
 * picking the shared-preference or database lists by type, and exposes the strategy's enabled
 * flag. addWhiteList appends the strategy list to the user list, logs every item, and adds them
 * all to whiteList, creating a HashSet when whiteList is null. An unknown type, or both lists null
 * or empty, leaves whiteList as passed in.
 */
package com.alipay.mobile.quinox.mpaas.wrapper;

import android.content.Context;

import com.alipay.mobile.quinox.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WhiteListProvider {
    public static final int TYPE_SHAREDPREF = 0;

    public static final int TYPE_DATABASE = 1;

    public static boolean isStartupSafeguardEnabled(Context context) {
        return ClearDataStrategyWrapper.isClearDataEnabled(context);
    }

    public static Set<String> addWhiteList(Context context, int type, Set<String> whiteList) {
        List<String> v1WhiteList = null;
        List<String> v2WhiteList = null;
        switch (type) {
            case TYPE_SHAREDPREF:
                v1WhiteList = UserWhiteListHolder.getSpWhiteList();
                v2WhiteList = ClearDataStrategyWrapper.getSpWhiteList(context);
                break;
            case TYPE_DATABASE:
                v1WhiteList = UserWhiteListHolder.getDbWhiteList();
                v2WhiteList = ClearDataStrategyWrapper.getDbWhiteList(context);
                break;
            default:
                break;
        }
        // A null or empty strategy list adds nothing, so the user list alone decides what follows.
        if (v2WhiteList != null && !v2WhiteList.isEmpty()) {
            if (v1WhiteList == null) {
                v1WhiteList = new ArrayList<String>();
            }
            // When the user list is non-null, the strategy entries are appended to that same list
            // object.
            v1WhiteList.addAll(v2WhiteList);
        }
        if (v1WhiteList != null) {
            LogUtil.d("StartupSafeguard", new StringBuilder("addWhiteList user white list:")
                    .append(v1WhiteList.isEmpty() ? " is empty" : " is not empty").append('\n').toString());
            for (String item : v1WhiteList) {
                LogUtil.d("StartupSafeguard", "addWhiteList user white list:" + item + "\n");
            }
            if (whiteList == null) {
                whiteList = new HashSet<String>();
            }
            // The set drops duplicates from the two sources; callers must use the returned set,
            // since a new one is made when whiteList is null.
            whiteList.addAll(v1WhiteList);
        } else {
            LogUtil.d("StartupSafeguard", "addWhiteList user white list is null");
        }
        return whiteList;
    }
}
