/*
 * Pooled Runnable wrapper for the thread pool. Create takes an instance from KSMGAMEReferencePool
 * and fills in the callback and labels. run renames the current thread, runs the callback, then
 * clears its fields and hands itself back to the pool.
 */
package com.galrelix.pool.thread;

import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.pool.object.KSMGAMEReferencePool;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: KSMGAMERunnable
 */
public class KSMGAMERunnable extends KSMGAMEIReference implements Runnable {
    protected static boolean isTestClean = false;
    /**
     * mCallBack
     */
    private Runnable mCallBack;
    /**
     * ThreadName
     */
    private String mThreadName = "";
    /**
     * info
     */
    private String mInfoStr = "";
    /**
     * Thread id to the name first seen on that thread, so each rename builds on that name rather
     * than on the previous label.
     */
    private static final Map<Long, String> mThreadNames = new ConcurrentHashMap<>();

    protected static void Clean() {
        isTestClean = true;
    }

    @Override
    public void clear() {

    }

    /**
     * @param callBack:
     * @return KSMGAMERunnable
     * @Title: Create
     */
    protected static KSMGAMERunnable Create(String threadName, Runnable callBack, String infoStr) {
        KSMGAMERunnable tRunnable = (KSMGAMERunnable) KSMGAMEReferencePool.Acquire(KSMGAMERunnable.class);
        if (tRunnable == null) {
            tRunnable = new KSMGAMERunnable();
        }
        tRunnable.mCallBack = callBack;
        tRunnable.mThreadName = threadName;
        tRunnable.mInfoStr = infoStr;
        if (isTestClean) {
            KSMGAMEDebug.LogInfo("KSMGAMERunnable is Clean");
        }
        return tRunnable;
    }

    @Override
    public void run() {
        Thread tThread = Thread.currentThread();
        if (!mThreadNames.containsKey(tThread.getId())) {
            mThreadNames.put(tThread.getId(), tThread.getName());
        }
        // Example: label "load" on thread 12, first named "pool-1-thread-3", becomes
        // "load(pool-1-thread-3)#12", and the next task keeps that base name.
        tThread.setName(mThreadName + "(" + mThreadNames.get(tThread.getId()) + ")" + "#" + tThread.getId());
        KSMGAMEDebug.LogI("KSMGAMEThreadPool KSMGAMERunnable thread name is : " + tThread.getName());
        if (null != mCallBack) {
            mCallBack.run();
        }
        cleanData();
        // After this, the instance may be handed out by another Create, so nothing may touch its
        // fields here.
        KSMGAMEReferencePool.Release(this);
    }

    /**
     * @return void
     * @Title: cleanData
     */
    private void cleanData() {
        mCallBack = null;
        mThreadName = null;
    }
}
