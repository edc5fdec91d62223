package com.telmeno.travel.permission;

/**
 * 可取消的操作。
 */
public interface Cancelable {

    /**
     * Cancel the operation.
     */
    void cancel();

}
