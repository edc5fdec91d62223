/*
 * Serializable city record; the coordinates are boxed, so a city without them keeps null.
 */
package com.mpaas.nebula.view;

import java.io.Serializable;

/**
 * 城市：名称、行政区划码、拼音，以及可选的经纬度
 */
public class City implements Serializable {
    public String name;
    public String adcode;
    public String pinyin;
    public Double longitude;
    public Double latitude;
}
