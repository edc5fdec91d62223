/*
 * Holds one typed config value under a key, starting from a required default and replacing it
 * whenever ConfigSwitchManager delivers a non-null update for the same key, then passing the new
 * value to an optional listener. Registration with the manager happens at most once per instance,
 * with or without a parser.
 */
package com.alipay.xmedia.common.biz.config;

import android.text.TextUtils;

import com.alipay.xmedia.serviceapi.config.APMConfigParser;
import com.alipay.xmedia.serviceapi.config.APMConfigService;

public final class ConfigRegister<T> implements APMConfigService.IUpdateConfig<T> {
	private volatile boolean           isRegister = false;
	private          String            mKey;
	private          Class<T>          mValueCls;
	private          T                 mConfig;
	private          APMConfigRegisterListener<T> mListener;

	public ConfigRegister(String key, T defaultValue) {
		if(defaultValue == null) {
			throw new IllegalArgumentException("ConfigRegister defaultValue is null");
		}
		mKey = key;
		// The value class is the default's runtime class, so a subclass default registers that
		// subclass type.
		mValueCls = (Class<T>) defaultValue.getClass();
		mConfig = defaultValue;
	}

	public final void registerConfig() {
		// A second call on either overload does nothing, so whichever parser was chosen first
		// stays in effect.
		if(!isRegister) {
			isRegister = true;
			ConfigSwitchManager.getIns().registerConfig(mKey, mValueCls, this);
		}
	}

	public final void registerConfig(APMConfigParser<T> parser) {
		if(!isRegister) {
			isRegister = true;
			ConfigSwitchManager.getIns().registerConfig(mKey, mValueCls, parser, this);
		}
	}

	public final void setConfigListener(APMConfigRegisterListener<T> listener) {
		mListener = listener;
	}

	@Override
	public final boolean needUpdate() {
		return true;
	}

	@Override
	public final void onUpdate(String key, T value) {
		// Updates for another key are ignored, and so is every update when this instance's key is
		// null or empty.
		boolean isSame = !TextUtils.isEmpty(mKey) && mKey.equals(key);
		if(isSame && value != null) {
			mConfig = value;
			APMConfigRegisterListener<T> listener = mListener;
			if(listener != null) {
				listener.onUpdateConfig(value);
			}
		}
	}

	public final T getConfig() {
		return mConfig;
	}
}
