/*
 * Runs once as a task that hands uploadLocationStartUp to the framework's NORMAL executor instead
 * of running it on the current thread. It returns silently, without uploading, if the application
 * context, the TaskScheduleService or its executor is null. Any throttling happens later, inside
 * uploadLocationStartUp.
 */
package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.util.concurrent.ThreadPoolExecutor;

public class MPLBSUploadPipelineTask implements Runnable {

    @Override
    public void run() {
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        if (context == null) {
            return;
        }
        TaskScheduleService taskScheduleService = ((TaskScheduleService) context.findServiceByInterface(TaskScheduleService.class.getName()));
        if (taskScheduleService == null) {
            return;
        }
        ThreadPoolExecutor threadPool = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);

        if (threadPool == null) {
            return;
        }
        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                //上报
                MPLBSUploadAction.uploadLocationStartUp();
            }
        });
    }
}
