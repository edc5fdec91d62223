package com.telmeno.travel.permission;

/**
 * setting service.
 *
 * <p>
 *     设置服务。
 * </p>
 *
 */
public interface SettingService extends Cancelable {

    /**
     * execute the operation.
     * 执行操作。
     */
    void execute();

}
