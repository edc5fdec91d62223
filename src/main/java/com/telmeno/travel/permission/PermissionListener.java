package com.telmeno.travel.permission;

import java.util.List;

/**
 * Result of one permission request. The requestCode passed back is the one set on the Request, so
 * one listener can serve several requests.
 */
public interface PermissionListener {

    /**
     * All request of permission succeed.
     *
     * @param requestCode result to this request code.
     * @param grantPermissions the permissions granted
     */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /**
     * More request of permission failed.
     *
     * @param requestCode result to this request code.
     * @param deniedPermissions the denied permissions
     */
    void onFailed(int requestCode, List<String> deniedPermissions);

}
