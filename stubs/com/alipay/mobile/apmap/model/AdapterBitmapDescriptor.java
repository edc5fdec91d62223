/*
 * Stand-in for the mPaaS map wrapper's marker image (AMap is not here): the stand-in map draws no markers.
 */
package com.alipay.mobile.apmap.model;

public class AdapterBitmapDescriptor {
}
