/*
 * Runs one permission request. The builder methods collect the permissions, the request code and
 * the listeners. start() works out which permissions are still denied, then either reports success
 * at once, defers to the rationale listener, or hands itself to PermissionActivity through a
 * static field and launches it. As the Rationale given to that listener, the request later gets
 * resume() to go on or cancel() to stop, and the activity's answer arrives through
 * onRequestPermissionsResult.
 */
package com.telmeno.travel.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请求权限：已全部授予时直接回调成功，否则（先给出说明）经 {@link PermissionActivity} 向系统申请。
 */
class DefaultRequest implements Request, Rationale {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();
    private int mRequestCode;
    private PermissionListener mListener;
    private RationaleListener mRationaleListener;
    private String[] mDeniedPermissions;

    DefaultRequest(Context context) {
        mContext = context;
    }

    @Override
    public Request permission(String... permissions) {
        // Duplicates are kept, and each one is checked again on every pass.
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public Request permission(String[]... permissions) {
        for (String[] group : permissions) {
            permission(group);
        }
        return this;
    }

    @Override
    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    @Override
    public Request callback(Object listener) {
        // The cast throws ClassCastException if the object isn't a PermissionListener. A listener
        // must be set before start(), since every outcome calls it.
        mListener = (PermissionListener) listener;
        return this;
    }

    @Override
    public Request rationale(RationaleListener listener) {
        mRationaleListener = listener;
        return this;
    }

    @Override
    public void send() {
        start();
    }

    @Override
    public void start() {
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            // Success always reports the full requested list, but failure reports only the denied
            // ones. For example, asking for camera and location with camera already granted sends
            // only location to the system.
            mListener.onSucceed(mRequestCode, mPermissions);
            return;
        }
        // Kept for resume(), which may run later from the rationale listener.
        mDeniedPermissions = denied.toArray(new String[0]);
        if (mRationaleListener != null && mContext instanceof Activity) {
            for (String permission : mDeniedPermissions) {
                if (((Activity) mContext).shouldShowRequestPermissionRationale(permission)) {
                    mRationaleListener.showRequestPermissionRationale(mRequestCode, this);
                    return;
                }
            }
        }
        resume();
    }

    @Override
    public void resume() {
        // The activity picks this request up from the static field, so the field must be set
        // before the launch.
        PermissionActivity.sRequest = this;
        Intent intent = new Intent(mContext, PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_PERMISSIONS, mDeniedPermissions);
        if (!(mContext instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void cancel() {
        // Checks again, so permissions granted in the meantime still count as success.
        List<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            mListener.onSucceed(mRequestCode, mPermissions);
        } else {
            mListener.onFailed(mRequestCode, denied);
        }
    }

    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Empty arrays mean the system request was interrupted, so the current state is re-checked
        // through cancel().
        if (permissions.length == 0 || grantResults.length == 0) {
            cancel();
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mListener.onSucceed(mRequestCode, mPermissions);
        } else {
            mListener.onFailed(mRequestCode, denied);
        }
    }

    private List<String> getDeniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
