/*
 * Stand-in for the AMap search SDK's error (the search is a server of AMap's, not here).
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
