/*
 * When run, registers three H5 plugin classes with the mPaaS Nebula container at page scope, each
 * with the JS API names it answers.
 */
package com.telmeno.travel.Nebula;

import com.telmeno.travel.Nebula.plugin.LoginPlugin;
import com.telmeno.travel.Nebula.plugin.PayPlugin;
import com.telmeno.travel.Nebula.plugin.ToolsPlugin;
import com.mpaas.nebula.adapter.api.MPNebula;

public class JSapi implements Runnable {
    @Override
    public void run() {
        // Each string array lists the JS API names that H5 pages can call and that are routed to
        // that plugin class.
        MPNebula.registerH5Plugin(LoginPlugin.class.getName(), null, "page",//注册登录插件
                new String[]{  "wechatLogin",  "oneKeyLogin" });
        MPNebula.registerH5Plugin(PayPlugin.class.getName(), null, "page",  //注册支付插件
                new String[]{  "wechatPay",  "aliPay"});
        MPNebula.registerH5Plugin(ToolsPlugin.class.getName(), "", "page",  //注册分享等插件
                new String[]{  "setShareData",  "getShareData", "shareUM", "openMpaasById" });


    }
}
