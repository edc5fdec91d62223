/*
 * Stand-in for the AMap location SDK (it needs AMap's native library and servers): named only as a class literal for
 * reflection. IHttpClient stays absent on purpose, so that the LBS code chooses its no-proxy path.
 */
package com.amap.api.location;

public class UmidtokenInfo {
}
