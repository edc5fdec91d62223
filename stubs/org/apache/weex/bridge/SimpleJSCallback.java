/*
 * Stand-in for the Weex engine's callback into the script: the script is not run here, so what a module answers is
 * kept in order for the caller of WXSDKInstance.callModuleMethod. As in Weex, a callback answered with invoke is
 * released and later answers are dropped.
 */
package org.apache.weex.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleJSCallback implements JSCallback {
    public final List<Object> answers = new CopyOnWriteArrayList<>();
    public volatile boolean released;

    @Override
    public synchronized void invoke(Object data) {
        invokeAndKeepAlive(data);
        released = true;
    }

    @Override
    public synchronized void invokeAndKeepAlive(Object data) {
        if (!released) {
            answers.add(data);
        }
    }
}
