/*
 * Stand-in for the Alibaba SecurityGuard SDK's initializer (the SDK is a native security library outside this
 * project): keeps the listeners it is given.
 */
package com.alibaba.wireless.security.open.initialize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IInitializeComponent {
    public interface IInitFinishListener {
        void onSuccess();

        void onError();
    }

    public final List<IInitFinishListener> listeners = new CopyOnWriteArrayList<>();

    public void registerInitFinishListener(IInitFinishListener listener) throws com.alibaba.wireless.security.open.SecException {
        listeners.add(listener);
    }
}
