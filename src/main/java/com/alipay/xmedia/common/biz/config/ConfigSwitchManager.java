/*
 * Keeps a process-wide registry of config keys, each with an APMConfigBean that wraps its value
 * class, optional parser and update listener, plus a cache of the latest raw string value per key.
 * Registering a key records it and schedules a background pull through the APMConfigService found
 * in MediaServiceLoader; a non-empty pulled value is cached and passed to the bean's notify.
 * Values can also be pushed in directly by key, and a bulk refresh walks every registered key on
 * the common executor. The push path ignores keys that were never registered.
 */
package com.alipay.xmedia.common.biz.config;

import android.text.TextUtils;

import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.serviceloader.MediaServiceLoader;
import com.alipay.xmedia.common.biz.thread.TaskService;
import com.alipay.xmedia.common.biz.utils.StringUtils;
import com.alipay.xmedia.serviceapi.config.APMConfigBean;
import com.alipay.xmedia.serviceapi.config.APMConfigParser;
import com.alipay.xmedia.serviceapi.config.APMConfigService;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置管理
 */
public class ConfigSwitchManager {
	private final static String TAG = "ConfigSwitchManager";
	private static volatile ConfigSwitchManager	mIns;
	public final static     int                 ON  = 1;
	public final static     int                 OFF = 0;
	/**
	 * Raw string value last pulled or pushed per key; a key with no entry, or an empty one, is
	 * pulled again by the bulk refresh.
	 */
	protected               ConcurrentHashMap<String, String>             mConfigSwitchMap;
	/**
	 * Registered keys in registration order; as a copy-on-write list it can be iterated by the
	 * background loop while other threads add keys.
	 */
	protected               List<String>                      			  mConfigSet;
	/**
	 * Bean per registered key, used to decide whether and how listeners are notified.
	 */
	protected				ConcurrentHashMap<String, APMConfigBean> mConfigMap;

	public static ConfigSwitchManager getIns() {
		if (mIns == null) {
			synchronized (ConfigSwitchManager.class) {
				if (mIns == null) {
					mIns = new ConfigSwitchManager();
				}
			}
		}
		return mIns;
	}

	private ConfigSwitchManager() {
		mConfigSwitchMap = new ConcurrentHashMap<>();
		mConfigSet = new CopyOnWriteArrayList();
		mConfigMap = new ConcurrentHashMap<>();
	}

	/** 已经注册了的配置 */
	public List<String> getConfigs() {
		return mConfigSet;
	}

	/**更改某个配置项，通知监听器**/
	public void updateConfig(String key, String value) {
		Logger.D(TAG, " updateConfig key =" + key + ",value = " + value);
		if (StringUtils.isEmpty(key)) {
			return;
		}
		// A value for an unregistered key is dropped and not cached.
		if (!mConfigSet.contains(key)) {
			Logger.D(TAG, ">>>updateConfig configset don't include");
			return;
		}
		// The value must not be null, because ConcurrentHashMap rejects null values.
		mConfigSwitchMap.put(key, value);
		APMConfigBean config = mConfigMap.get(key);
		Logger.D(TAG, ">>>> updateConfig config=" + config + ",needUpate=" + ((config != null) && config.needUpdate()));
		// The value is cached even when the bean is missing or declines updates; only the
		// notification depends on needUpdate.
		if (config != null && config.needUpdate()) {
			config.notify(key, value);
		}
	}

	/** 更新所有的配置，如果本地缓存有该config，则不主动拉取 */
	public void updateConfig() {
		updateConfig(false);
	}

	/** 更新所有的配置，forceUpdate为true时主动拉取config，更新*/
	public void updateConfig(final boolean forceUpdate) {
		TaskService.INS.commonExecutor().submit(new Runnable() {
			@Override
			public void run() {
				Logger.D(TAG, " updateConfig all config:" + mConfigSet + " forceUpdate=" + forceUpdate);
				for (String key : mConfigSet) {
					//如果不强制更新，已经有缓存就不再拉取
					if (!TextUtils.isEmpty(mConfigSwitchMap.get(key)) && !forceUpdate) {
						continue;
					}
					//强制更新的拉取最新
					pullConfig(key);
					//拉取到了获取缓存
					String result = mConfigSwitchMap.get(key);
					//通知监听器
					APMConfigBean bean = mConfigMap.get(key);
					// On a forced refresh a failed or empty pull leaves the previous cached value
					// in place, and that old value is notified again.
					if (!TextUtils.isEmpty(result) && bean != null && bean.needUpdate()) {
						bean.notify(key, result);
					}
				}
			}
		});
	}

	/** 拉取某个配置项，
	 * 拉取到的value写入缓存 */
	private void pullConfig(String key) {
		if (StringUtils.isEmpty(key)) {
			Logger.D(TAG, " pullConfig key == null");
			return;
		}

		APMConfigService service = getConfigService();
		if (service == null) {
			Logger.D(TAG, "> pullConfig service=null key=" + key);
			return;
		}
		// Empty or null results are not cached, so an earlier value survives a failed pull.
		String result = service.pullConfig(key);
		if (StringUtils.isEmpty(result)) {
			Logger.D(TAG, "> pullConfig value=null ,key=" + key);
			return;
		}
		Logger.P(TAG, " >pullConfig key=" + key + " value=" + result);
		mConfigSwitchMap.put(key, result);
	}

	/** 拉取某个配置项，
	 *有值时通知监听器 */
	private void updateConfig(final String key, final APMConfigBean config) {
		Logger.D(TAG, " updateConfig key = " + key + ",config = " + config);
		TaskService.INS.commonExecutor().submit(new Runnable() {
			@Override
			public void run() {
				//拉取最新的
				pullConfig(key);
				//返回缓存的最新值
				String result = mConfigSwitchMap.get(key);

				if (!TextUtils.isEmpty(result)) {
					// Unlike the bulk refresh, this first notification after registration does not
					// check needUpdate.
					config.notify(key, result);
				} else {
					Logger.D(TAG, " updateConfig key=" + key + " ,result=null");
				}
			}
		});
	}

	/** 添加config监听器 */
	public <T> void registerConfig(String key, Class<T> valueCls, APMConfigService.IUpdateConfig<T> listener) {
		registerConfig(key, valueCls, null, listener);
	}

	/** 添加config监听器 */
	public <T> void registerConfig(String key, Class<T> valueCls, APMConfigParser<T> parser, APMConfigService.IUpdateConfig<T> listener) {
		Logger.D(TAG, "registerConfig key=" + key + " valueCls=" + valueCls + " parser= null?" + (parser == null) + ", updateListener=null?" + (listener == null));
		// A repeated key keeps its first bean, so the later listener and parser are never used.
		if (mConfigSet.contains(key)) {
			Logger.D(TAG, " already register config:" + key);
			return;
		}
		mConfigSet.add(key);
		APMConfigBean bean = new APMConfigBean(valueCls, parser, listener);
		mConfigMap.put(key, bean);
		updateConfig(key, bean);
	}

	private APMConfigService getConfigService() {
		return MediaServiceLoader.getInstance().getService(APMConfigService.class);
	}
}
