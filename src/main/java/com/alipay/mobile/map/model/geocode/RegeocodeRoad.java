/*
 * Holds one road from a reverse-geocode result: id, name, direction, float distance and a point.
 * All of its fields are serializable, so it travels inside the serialized result.
 */
package com.alipay.mobile.map.model.geocode;

import com.alipay.mobile.map.model.LatLonPoint;

import java.io.Serializable;

/**
 * 逆地理结果中的道路
 */
public class RegeocodeRoad implements Serializable {
    private String id;
    private String name;
    private String direction;
    private float distance;
    /**
     * Typed as LatLonPoint, the same Serializable class that PoiItem uses.
     */
    private LatLonPoint latLngPoint;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLatLngPoint(LatLonPoint latLngPoint) {
        this.latLngPoint = latLngPoint;
    }
}
