package com.telmeno.travel.permission;

/**
 * <P>
 *     Implements it to provide the interface to handle the rejected permissions
 * </P>
 * <p>
 *     实现它以提供处理被拒绝权限的接口
 * </p>
 */
public interface RationaleListener {

    /**
     * Multiple requests to permission denied.
     *
     * @param requestCode result to this request code.
     * @param rationale capable of operations.
     */
    void showRequestPermissionRationale(int requestCode, Rationale rationale);

}
