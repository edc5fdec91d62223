/*
 * Map that evicts by insertion order once it holds more than maxEntries entries.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 只保留最近 maxEntries 条采样记录，超出时丢弃最早的一条
 */
public final class LruSampleMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxEntries;

    public LruSampleMap(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // With the default insertion order, the eldest entry is the first key inserted. With
        // maxEntries at 3, a fourth new key brings the size to 4 and drops the first. Replacing an
        // existing key neither grows nor reorders the map.
        return size() > maxEntries;
    }
}
