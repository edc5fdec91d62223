/*
 * Stand-in for the Weex engine's callback into the script (Weex is a renderer with a JS runtime, not rebuilt here).
 */
package org.apache.weex.bridge;

public interface JSCallback {
    /** Answers the script and releases the callback. */
    void invoke(Object data);

    /** Answers the script and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
