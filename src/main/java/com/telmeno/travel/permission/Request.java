package com.telmeno.travel.permission;

/**
 * <p>
 *     Request permission to bridge.
 *     Set the function of requesting permissions
 * </p>
 * <p>
 *     请求权限到桥梁。
 *     设置请求权限的功能
 * </p>
 */
public interface Request {

    /**
     * A permission to request.
     *
     * @param permissions a parameter description.
     *
     * @return {@link Request}.
     */
    Request permission(String... permissions);

    /**
     * Request permission set.
     *
     * @param permissions a parameter description.
     *
     * @return {@link Request}.
     */
    Request permission(String[]... permissions);

    /**
     * Set the request code, which identifies in the result.
     *
     * @param requestCode request code.
     *
     * @return {@link Request}.
     */
    Request requestCode(int requestCode);

    /**
     * Set the callback.
     *
     * @param listener {@link PermissionListener} or {@link RationaleListener}.
     *
     * @return {@link Request}.
     */
    Request callback(Object listener);

    /**
     * Set the behavior of rationale permission.
     *
     * @param listener {@link RationaleListener}. this method is called is rationale permission.
     *
     * @return {@link Request}.
     */
    Request rationale(RationaleListener listener);

    /**
     * Execute the request operation.
     */
    @Deprecated
    void send();

    /**
     * Execute the request operation.
     *
     * <p>
     * 执行请求操作。
     * </p>
     */
    void start();

}
