/*
 * Stand-in for the Weex engine: render strategies.
 */
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
