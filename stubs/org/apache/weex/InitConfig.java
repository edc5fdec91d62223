/*
 * Stand-in for the Weex engine (a renderer with a JS runtime, not rebuilt here): the engine's start settings (none are
 * used here).
 */
package org.apache.weex;

public class InitConfig {
    public static class Builder {
        public InitConfig build() {
            return new InitConfig();
        }
    }
}
