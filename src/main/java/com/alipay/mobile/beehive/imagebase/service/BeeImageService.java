/*
 * Abstract service that adds and reads hidden marks on bitmaps and delivers results through
 * listeners. create is final and only forwards to onCreate, so subclasses put their setup in
 * onCreate.
 */
package com.alipay.mobile.beehive.imagebase.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;

/**
 * 图片处理服务：加/读隐水印。create 由注册服务的一方调用
 */
public abstract class BeeImageService {

    public abstract void addHiddenMark(Context context, Bitmap bitmap, byte[] token, byte[] config, IAddMarkListener listener, Bundle params);

    public abstract void readHiddenMark(Context context, Bitmap bitmap, byte[] config, IReadMarkListener listener, Bundle params);

    /**
     * Final, so the registering side reaches subclass setup only through this entry point.
     */
    public final void create(Bundle bundle) {
        onCreate(bundle);
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);
}
