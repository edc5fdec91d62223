/*
 * A LinkedHashMap kept in access order that drops its eldest entry whenever an insertion pushes
 * the size past the capacity.
 */
package com.alipay.mobilelbs.biz.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序排列（最久未用在前）的缓存，超过容量时丢弃最久未用的项；容量不大于 0 时不保存任何项。
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int mCacheSize;

    public LRUCache(int cacheSize) {
        super(16, 0.75f, true);
        mCacheSize = cacheSize;
    }

    public int getmCacheSize() {
        return mCacheSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // For example, with capacity 2 a third put evicts the key that was least recently read or
        // written.
        return size() > Math.max(mCacheSize, 0);
    }
}
