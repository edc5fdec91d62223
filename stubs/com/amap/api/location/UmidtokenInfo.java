/*
 * Stand-in for the AMap location SDK: named only as a class literal for reflection. IHttpClient stays absent on
 * purpose, so that the LBS code chooses its no-proxy path.
 */
package com.amap.api.location;

public class UmidtokenInfo {
}
