/*
 * Runs an IntentService's work either through the framework IntentService or, when
 * OreoServiceUnlimited.isAtLeastO() is true at construction, through its own HandlerThread and
 * ServiceHandler. In that mode each intent from onStartCommand, onStart or onStartServiceFromBind
 * becomes a Message on one looper, and ServiceHandler runs onHandleIntent and then stopSelf with
 * the message's start id. onCreate must run first. It builds the handler, and its onCreateCalled
 * flag gates every superclass call. onDestroy quits the looper safely.
 */
package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public abstract class OreoServiceUnlimitedIntentService extends IntentService implements IOreoServiceUnlimited
{
    /**
     * Created only by onCreate in unlimited mode, so it stays null before then, and the posting
     * paths check it before sending.
     */
    private volatile ServiceHandler serviceHandler;
    /**
     * Kept only so onDestroy can quit the worker thread's loop.
     */
    private volatile Looper looper;
    private String workerName;
    /**
     * Fixed in the constructor; every lifecycle override branches on it.
     */
    private boolean oreoUnlimited = false;
    /**
     * Set at the end of onCreate in both modes; the superclass paths are called only when it is
     * true, because IntentService has no worker of its own before its onCreate.
     */
    private boolean onCreateCalled = false;
    /**
     * Copied from setIntentRedelivery because the unlimited path of onStartCommand picks its own
     * return code instead of asking the superclass.
     */
    private boolean intentRedelivery;

    public OreoServiceUnlimitedIntentService(String name) {
        super(name);
        workerName = name;
        oreoUnlimited = OreoServiceUnlimited.isAtLeastO();
    }

    /**
     * 获取绑定式Service的Binder对象
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (!oreoUnlimited) {
            // Before onCreate has run, this returns null rather than calling into an IntentService
            // that was never created.
            return onCreateCalled ? super.onBind(intent) : null;
        } else {
            // Always returns a new wrapper in unlimited mode, whether or not onCreate has run.
            return new OreoServiceUnlimited.WrappedBinder(null, this);
        }
    }

    /* (非 Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        if (!oreoUnlimited) {
            super.onCreate();
        } else {
            // 启动一个专用线程，该线程将持续到触发 onDestroy
            HandlerThread thread = new HandlerThread("IntentService[" + workerName + "]");
            // The thread must be started before getLooper, or getLooper yields no looper.
            thread.start();
            looper = thread.getLooper();
            serviceHandler = new ServiceHandler(looper);
        }
        // Set in both branches, so later calls know which setup has run.
        onCreateCalled = true;
    }

    /*
     * (非 Javadoc)
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        LoggerFactory.getTraceLogger().debug("OreoServiceUnlimitedIntentService",
                "onStart, intent: " + intent + ", startId: " + startId + ", isOreoUnlimited: " + oreoUnlimited
                + ", isOnCreateCalled: " + onCreateCalled);
        if (!oreoUnlimited) {
            if (onCreateCalled) {
                super.onStart(intent, startId);
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onStart, must call onCreate first!");
            }
        } else {
            // Null here means onCreate was skipped, so the intent is logged and dropped.
            if (serviceHandler != null) {
                Message msg = serviceHandler.obtainMessage();
                // The start id goes in arg1 so ServiceHandler can pass it to stopSelf once the
                // intent is handled.
                msg.arg1 = startId;
                msg.obj = intent;
                serviceHandler.sendMessage(msg);
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onStart, use unlimited but service handler is empty!");
            }
        }
    }

    /* (非 Javadoc)
     * @see android.app.IntentService#onDestroy()
     */
    @Override
    public void onDestroy() {
        if (!oreoUnlimited) {
            if (onCreateCalled) {
                super.onDestroy();
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onDestroy, use unlimited but service handler is empty!");
            }
        } else {
            if (looper != null) {
                // 安全的退出
                looper.quitSafely();
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onDestroy, use unlimited but service looper is empty!");
            }
        }
    }

    @Override
    public void onStartServiceFromBind(Intent intent) {
        // A bind-started intent has no start id, so -1 is passed, and the handler then calls
        // stopSelf(-1).
        handleStartCompat(intent, -1);
    }

    /* (非 Javadoc)
     * @see android.app.IntentService#setIntentRedelivery(boolean)
     */
    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
        // Recorded after the superclass call so both modes see the same setting.
        this.intentRedelivery = enabled;
    }

    /* (非 Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoggerFactory.getTraceLogger().debug("OreoServiceUnlimitedIntentService",
                "onStartCommand, intent: " + intent + ", flags: " + flags + ", startId: " + startId
                + ", isOreoUnlimited: " + oreoUnlimited + ", isOnCreateCalled: " + onCreateCalled);
        if (!oreoUnlimited) {
            if (onCreateCalled) {
                return super.onStartCommand(intent, flags, startId);
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onStartCommand, must call onCreate first!");
                // Returns START_NOT_STICKY so the system does not restart a service whose setup
                // never ran.
                return Service.START_NOT_STICKY;
            }
        } else {
            handleStartCompat(intent, startId);
            // Example: after setIntentRedelivery(true), this returns START_REDELIVER_INTENT;
            // otherwise it returns START_NOT_STICKY.
            return intentRedelivery ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
        }
    }

    private void handleStartCompat(Intent intent, int startId) {
        LoggerFactory.getTraceLogger().debug("OreoServiceUnlimitedIntentService",
                "onStartCompat, intent: " + intent + ", startId: " + startId + ", isOreoUnlimited: " + oreoUnlimited
                + ", isOnCreateCalled: " + onCreateCalled);
        if (!oreoUnlimited) {
            if (onCreateCalled) {
                // Calls IntentService.onStart directly, skipping this class's onStart override and
                // its log line.
                super.onStart(intent, startId);
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onStartCompat, must call onCreate first!");
            }
        } else {
            if (serviceHandler != null) {
                Message msg = serviceHandler.obtainMessage();
                msg.arg1 = startId;
                msg.obj = intent;
                serviceHandler.sendMessage(msg);
            } else {
                LoggerFactory.getTraceLogger().error("OreoServiceUnlimitedIntentService",
                        "onStartCompat, use unlimited but service handler is empty!");
            }
        }
    }

    /**
     * 处理Intent消息的线程HANDLER
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Messages run one at a time on the worker looper, so onHandleIntent calls never
            // overlap.
            onHandleIntent((Intent) msg.obj);
            // stopSelf with a start id stops the service only if no later start has arrived, so a
            // backlog keeps it alive.
            stopSelf(msg.arg1);
        }
    }
}
