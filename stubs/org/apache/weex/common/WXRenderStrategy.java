/*
 * Stand-in for the Weex engine (a renderer with a JS runtime, not rebuilt here): render strategies.
 */
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ONCE
}
