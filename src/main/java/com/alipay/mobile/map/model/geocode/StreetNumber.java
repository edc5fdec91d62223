/*
 * Street and number pair of an address; only the street has a getter, and it is serialized within
 * ReGeocodeResult.
 */
package com.alipay.mobile.map.model.geocode;

import java.io.Serializable;

/**
 * 门牌信息
 */
public class StreetNumber implements Serializable {
    private String street;
    private String number;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
