/*
 * Maps interface types to implementations under one lock, so callers fetch services by interface
 * without depending on the implementing classes. Where no implementation exists, a dynamic proxy
 * can stand in, and every method called on it returns null.
 */
package com.alipay.xmedia.common.biz.serviceloader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 需要依赖外部的接口类加载器
 */

public class MediaServiceLoader {
	private static MediaServiceLoader mMediaServiceLoader;
	private Map<Class, Object> mAdapterMap = new HashMap<Class, Object>();
	private Object readLock = new Object();

	private MediaServiceLoader() {

	}

	public static MediaServiceLoader getInstance() {
		if (mMediaServiceLoader == null) {
			synchronized (MediaServiceLoader.class) {
				if (mMediaServiceLoader == null) {
					mMediaServiceLoader = new MediaServiceLoader();
				}
			}
		}
		return mMediaServiceLoader;
	}

	public <T, E extends T> void registerService(Class<T> clz, E impl) {
		synchronized (readLock) {
			Object cast;
			if (!clz.isInterface()) {
				throw new UnsupportedOperationException(clz.getCanonicalName() + " isn't interface");
			}
			if (impl == null) {
				// A null implementation is stored as a proxy whose every method returns null, so
				// getService returns that proxy instead of null for this type.
				cast = InterfaceWrapper.bind(impl, clz);
			} else {
				cast = impl;
			}
			mAdapterMap.put(clz, cast);
		}
	}

	public <T> T getService(Class<T> clz) {
		return getService(clz, false);
	}

	public <T> T getService(Class<T> clz, boolean isEmptyImpl) {
		synchronized (readLock) {
			Object obj = mAdapterMap.get(clz);
			if (obj != null) {
				return clz.cast(obj);
			} else if (isEmptyImpl) {
				// With isEmptyImpl true, a missing service yields a fresh no-op proxy on each
				// call, and that proxy is not stored.
				return clz.cast(InterfaceWrapper.bind(obj, clz));
			} else {
				return null;
			}

		}
	}

	/** 移除 */
	public <T> void unregisterService(Class<T> clz) {
		synchronized (readLock) {
			mAdapterMap.remove(clz);
		}
	}

	/** 移除 */
	public <T> void unregisterServices() {
		synchronized (readLock) {
			mAdapterMap.clear();
		}
	}

	private static class InterfaceWrapper implements InvocationHandler {
		private Object obj;

		private InterfaceWrapper(Object o) {
			this.obj = o;
		}

		public static Object bind(Object obj, Class<?> beanClass) {
			InvocationHandler invHandler = new InterfaceWrapper(obj);
			// For a class that is not an interface, the proxy implements only the interfaces that
			// class directly declares.
			Class<?>[] interfaces = beanClass.isInterface() ? new Class[]{beanClass} : beanClass.getInterfaces();
			return Proxy.newProxyInstance(beanClass.getClassLoader(), interfaces, invHandler);
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			try {
				if (obj != null) {
					// Calls on a wrapped object are forwarded to it with the same arguments; any
					// throwable from the call is rethrown without being declared.
					return method.invoke(obj, args);
				} else {
					return null;
				}
			} catch (Throwable e) {
				throw sneakyThrow(e);
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
			throw (T) t;
		}

	}

}
