/*
 * Holds one point of interest from a reverse-geocode result: id, title, snippet, area name,
 * direction, type description, phone, distance and its coordinate. Every field is a String, an int
 * or a LatLonPoint, all of them serializable, so the item serializes together with the result that
 * contains it.
 */
package com.alipay.mobile.map.model.geocode;

import com.alipay.mobile.map.model.LatLonPoint;

import java.io.Serializable;

/**
 * 逆地理结果中的兴趣点
 */
public class PoiItem implements Serializable {
    private String poiId;
    private String title;
    private String snippet;
    private String adName;
    private String direction;
    private String typeDes;
    private String tel;
    /**
     * An integer distance, unlike the float distances of roads and crossroads.
     */
    private int distance;
    /**
     * Must stay a Serializable type, because the whole result is written with Java serialization.
     */
    private LatLonPoint latLonPoint;

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
