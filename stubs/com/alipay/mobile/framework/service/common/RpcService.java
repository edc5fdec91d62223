/*
 * Stand-in for the mPaaS RPC client: the real one sends each facade call through Alipay's mobile gateway, which is a
 * server this project cannot reach. This one gives a java.lang.reflect.Proxy per facade interface that encodes the
 * request message with the wire replacement, hands the bytes to RpcGateway (a stand-in for the gateway's operations)
 * and decodes the answer into the method's return type. A failed call throws, as a failed RPC does.
 */
package com.alipay.mobile.framework.service.common;

import android.content.Context;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RpcService {
    private final RpcGateway mGateway;

    public RpcService(Context context) {
        mGateway = new RpcGateway(context.getApplicationContext());
    }

    public <T> T getRpcProxy(Class<T> facade) {
        return proxy(facade);
    }

    public <T> T getPBRpcProxy(Class<T> facade) {
        return proxy(facade);
    }

    private <T> T proxy(final Class<T> facade) {
        return facade.cast(Proxy.newProxyInstance(facade.getClassLoader(), new Class<?>[]{facade}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                byte[] request = ((Message) args[0]).toByteArray();
                byte[] response = mGateway.call(request, method.getParameterTypes()[0].asSubclass(Message.class));
                return new Wire().parseFrom(response, method.getReturnType().asSubclass(Message.class));
            }
        }));
    }
}
