/*
 * Stand-in for the Nebula container's tech-log record (the Nebula container is not available here): a seed
 * id and four params, each a list of key[=value] items.
 */
package com.alipay.mobile.nebula.log;

public class H5LogData {
    private final String seedId;
    private final StringBuilder[] params = {new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder()};
    private int current;

    private H5LogData(String seedId) {
        this.seedId = seedId;
    }

    public static H5LogData seedId(String seedId) {
        return new H5LogData(seedId);
    }

    public H5LogData param1() {
        current = 0;
        return this;
    }

    public H5LogData param2() {
        current = 1;
        return this;
    }

    public H5LogData param3() {
        current = 2;
        return this;
    }

    public H5LogData param4() {
        current = 3;
        return this;
    }

    public H5LogData add(String key, Object value) {
        StringBuilder param = params[current];
        param.append(param.length() == 0 ? "" : "^").append(key).append(value == null ? "" : "=" + value);
        return this;
    }

    @Override
    public String toString() {
        return seedId + "|" + params[0] + "|" + params[1] + "|" + params[2] + "|" + params[3];
    }
}
