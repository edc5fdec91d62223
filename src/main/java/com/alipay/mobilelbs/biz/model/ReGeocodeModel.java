/*
 * A cache entry for a reverse-geocode result that keeps its own private copy. The constructor and
 * every read both make a deep copy through Java serialization.
 */
package com.alipay.mobilelbs.biz.model;

import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 逆地理缓存项：保存结果的副本，每次取出时再复制一份，调用方改动不影响缓存。
 */
public class ReGeocodeModel implements Serializable {
    private final ReGeocodeResult mResult;

    public ReGeocodeModel(ReGeocodeResult result) {
        // Copied at once, so later changes to the caller's object do not reach the cache.
        mResult = copy(result);
    }

    @Override
    public ReGeocodeModel clone() {
        // Goes through the constructor, so the clone gets its own deep copy.
        return new ReGeocodeModel(mResult);
    }

    public ReGeocodeResult initReGeoResultFromReGeocodeModel() {
        return copy(mResult);
    }

    /**
     * A round trip through an in-memory object stream. A null result comes back null. If any
     * object in the result is not serializable, the IOException is rethrown as
     * IllegalStateException.
     */
    private static ReGeocodeResult copy(ReGeocodeResult result) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(result);
            out.close();
            return (ReGeocodeResult) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
