/*
 * Weex module that gets the device location through the Alipay LBS proxy and returns it to JS as a
 * JSON string. getLocation(JSCallback) saves the callback. It then starts a location request right
 * away when coarse and fine location are both granted; otherwise it asks for them and resumes in
 * onRequestPermissionsResult. All of these paths share the saved callback, so a newer call
 * replaces the one an earlier pending request would answer. Replies carry "result" set to
 * "success" or "failed", plus a "data" object with coordinates and address parts when a location
 * arrives.
 */
package com.telmeno.travel.weexsupport.module;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
 * 支付宝的定位
 *
 */

public class WXMapModule extends WXModule {
    //判断定位权限
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    /**
     * Ties the permission result back to this module's request in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ADDRESS = 100;

    /**
     * Set by each getLocation call; read by the location listener when it replies.
     */
    private JSCallback jsCallback;

    @JSMethod
    public void setKey(String keys) {

    }

    @JSMethod
    public void getLocation(JSCallback s) {
        this.jsCallback = s;
        int coarseLocationPermissions = ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermissions = ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseLocationPermissions == PackageManager.PERMISSION_GRANTED &&
                fineLocationPermissions == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            // The cast requires the Weex context to be an Activity. Only two permissions are
            // requested, which is why the result handler reads indexes 0 and 1.
            ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(),
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION
                    }, REQUEST_CODE_ADDRESS);
        }

    }


    private void getLocation() {
        // Starts location requests with the Alipay LBS proxy; results arrive later,
        // asynchronously, in the listener below.
        LBSLocationManagerProxy.getInstance().requestLocationUpdates(mWXSDKInstance.getContext(),
                new LBSLocationListener() {
                    @Override
                    public void onLocationUpdate(LBSLocation lbsLocation) {
                        if (lbsLocation != null && jsCallback != null) {
                            // Builds a reply such as
                            // {"data":{"position":[116.4,39.9],"address":...},"result":"success"},
                            // where position lists longitude before latitude.
                            Map<String, Object> map = new HashMap<>(2);
                            Map<String, Object> map1 = new HashMap<>(1);
                            ArrayList<Object> doubles = new ArrayList<>();
                            //数据格式  经度,纬度
                            doubles.add(lbsLocation.getLongitude());
                            doubles.add(lbsLocation.getLatitude());
                            map1.put("position", doubles);
                            map1.put("address", lbsLocation.getAddress());
                            map1.put("country", lbsLocation.getCountry());
                            map1.put("province", lbsLocation.getProvince());
                            map1.put("city", lbsLocation.getCity());
                            map1.put("district", lbsLocation.getDistrict());
                            map1.put("street", lbsLocation.getStreet());
                            map.put("data", map1);
                            // Both coordinates must be above 0 for "success": longitude 116.4 with
                            // latitude 39.9 gives "success", longitude -73.9 gives "failed", and
                            // the data object is sent either way.
                            map.put("result", (lbsLocation.getLongitude() > 0 && lbsLocation.getLatitude() > 0) ? "success" : "failed");
                            jsCallback.invoke(JSON.toJSONString(map));
                        }

                    }

                    @Override
                    public void onLocationFailed(int i) {
                        // The failure code goes to a toast, and the JS callback gets result "failed".
                        Toast.makeText(mWXSDKInstance.getContext(), "定位失败" + i, Toast.LENGTH_SHORT).show();
                        if (jsCallback != null) {
                            Map<String, Object> map = new HashMap<>(1);
                            map.put("result", "failed");
                            jsCallback.invoke(JSON.toJSONString(map));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限回调
        if (requestCode == REQUEST_CODE_ADDRESS) {
            // Indexes 0 and 1 assume two results; a cancelled request returns an empty array
            // and is treated as denied.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                Toast.makeText(mWXSDKInstance.getContext(), "权限被拒", Toast.LENGTH_SHORT).show();
            }
        }
        // Passed on to the base class after handling, whatever the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
