/*
 * Encrypts and decrypts strings through UtilWX Put and Get once the security library has been
 * started. Every encrypt or decrypt builds a DataContext with no extra data, and building it calls
 * init first, so startup is requested before the first Put or Get. init registers a listener that
 * only logs load success or failure, logs one marker stack trace, and starts a background thread
 * that calls SecurityGuardManager.getInstance. The caller does not wait for that thread to finish.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 加密和解密。
 * 
 */
class SecurityGuardEncryptor {
	private static final String TAG = "LBSEncrypt";

    /**
     * Cleared once the init thread has started, so later init calls skip the whole block. It is
     * set back to true when registering the listener throws SecException, so the next call tries
     * again.
     */
    private static volatile boolean isFirst = true;
    private static volatile boolean printStack = true;

    /**
     * alipay open sdk 需要初始化,防止反复初始化
     */
    public static void init(final Context context) {
        if (isFirst) {
            try {
                SecurityGuardManager.getInitializer().registerInitFinishListener(new IInitializeComponent.IInitFinishListener(){
	                @Override
                    public final void onSuccess() {
	                    LoggerFactory.getTraceLogger().debug(TAG,"so load Success!!!");
                    }
	                @Override
                    public final void onError() {
	                    LoggerFactory.getTraceLogger().debug(TAG,"so load faild!!!");
                    }
                });
                if (printStack) {
                    printStack = false;
                    // Throwing and catching on the spot puts the call stack of the first init into
                    // the log. printStack stays false afterwards, even when init is retried.
                    try {
                        throw new Throwable("take it easy, just check init securityGuard call stack");
                    } catch (Throwable e) {
                    	 LoggerFactory.getTraceLogger().error(TAG, e);
                    }
                }
                Runnable initSg = new Runnable() {

					@Override
					public void run() {
						try {
							SecurityGuardManager.getInstance(context);
						} catch (SecException se) {
							LoggerFactory.getTraceLogger().warn(TAG, se);
						}
					}
                };
                Thread thread = new Thread(initSg);
                thread.setName("initSg");
                thread.start();
                isFirst = false;
            } catch (SecException e) {
                LoggerFactory.getTraceLogger().warn(TAG, e);
                isFirst = true;
            }
        }
    }

    /**
     * 加密
     */
    public static String encrypt(ContextWrapper context, String content) {
        return new UtilWX(context).Put(content, getDataContext(context));
    }

    /**
     * 解密
     */
    public static String decrypt(ContextWrapper context, String value) {
        return new UtilWX(context).Get(value, getDataContext(context));
    }

    /**
     * 上下文
     */
	private static DataContext getDataContext(ContextWrapper context) {
		init(context); //确保使用前进行初始化
        DataContext dataContext = new DataContext();
        dataContext.extData = null ;
		return dataContext;
	}


}
