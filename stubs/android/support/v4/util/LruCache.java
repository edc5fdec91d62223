/*
 * Stand-in for the support library's LruCache (android.support.* is not on Maven Central): the platform
 * android.util.LruCache, which has the same API.
 */
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
