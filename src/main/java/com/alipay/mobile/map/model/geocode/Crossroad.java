/*
 * Describes one crossroad near the queried point: its direction and distance, and the ids and
 * names of the two roads that meet there. Being Serializable, its values are stored and restored
 * with the serialized ReGeocodeResult that lists it.
 */
package com.alipay.mobile.map.model.geocode;

import java.io.Serializable;

/**
 * 逆地理结果中的路口
 */
public class Crossroad implements Serializable {
    private String direction;
    /**
     * The only numeric field; it stays 0 when never set.
     */
    private float distance;
    private String firstRoadId;
    private String firstRoadName;
    private String secondRoadId;
    private String secondRoadName;

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setFirstRoadId(String firstRoadId) {
        this.firstRoadId = firstRoadId;
    }

    public void setFirstRoadName(String firstRoadName) {
        this.firstRoadName = firstRoadName;
    }

    public void setSecondRoadId(String secondRoadId) {
        this.secondRoadId = secondRoadId;
    }

    public void setSecondRoadName(String secondRoadName) {
        this.secondRoadName = secondRoadName;
    }
}
