/*
 * Runs callbacks on one of two executors built on first use. Submit uses a fixed pool sized by
 * mCount; execute uses a bounded ThreadPoolExecutor. Each callback is wrapped in a pooled
 * KSMGAMERunnable that labels the worker thread. When the chosen executor is null or shut down,
 * the callback runs directly on the calling thread.
 */
package com.galrelix.pool.thread;

import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 *
 * @ClassName: KSMGAMEThreadPool
 */
public class KSMGAMEThreadPool {
    /**
     * Size of the fixed pool when it is first created; a later change has no effect on an existing
     * pool.
     */
    public static int mCount = 5;

    /**
     * @param count:
     * @return void
     * @Title: CreatePool
     */
    public static synchronized void CreatePool(int count) {
        // Both executors are built together, and a second call leaves existing ones untouched.
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(count);
        }
        if (mThreadPool == null) {
            // With 4 core threads, a queue of 16 and at most 8 threads, up to 8 tasks run and 16
            // wait, so a 25th pending task is rejected. A keep-alive of 0 ends threads above the
            // core count as soon as they idle.
            mThreadPool = new ThreadPoolExecutor(
                    4,   //corePoolSize 核心线程池大小
                    8, //maximumPoolSize 最大线程池大小
                    0, //keepAliveTime 保持活跃时间
                    TimeUnit.MILLISECONDS, //keepAliveTime保持活跃时间单位
                    new LinkedBlockingQueue(16), //workQueue 任务队列 先进先出
                    Executors.defaultThreadFactory(), //threadFactory 线程工厂，这里用默认的线程工厂
                    new ThreadPoolExecutor.AbortPolicy());  //handler 拒绝策略
        }
    }

    /**
     * @Title: Submit
     */
    public static void Submit(String threadName, Runnable callBack) {
        Submit(threadName, callBack, "");
    }

    /**
     * @param callBack:
     * @return void
     * @Title: Submit
     */
    public static void Submit(String threadName, Runnable callBack, String infoStr) {
        if (mExecutor == null) {
            // Builds both executors, so the later execute path finds mThreadPool ready too.
            CreatePool(mCount);
        }
        KSMGAMEDebug.LogD("ksm_common", "KSMGAMEThreadPool Submit thread name is : ", Thread.currentThread().getName(), ",mContent=", threadName);
        if (null == mExecutor || mExecutor.isShutdown()) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEThreadPool Submit isShutdown = true");
            if (null != callBack) callBack.run();
        } else {
            KSMGAMERunnable tRunnable = KSMGAMERunnable.Create(threadName, callBack, infoStr);
            mExecutor.execute(tRunnable);
        }
    }

    /**
     * @param callBack:
     * @return void
     * @Title: execute
     */
    public static void execute(String threadName, Runnable callBack, String infoStr) {
        if (mThreadPool == null) {
            CreatePool(mCount);
        }
        KSMGAMEDebug.LogD("ksm_common", "KSMGAMEThreadPool execute thread name is : ", Thread.currentThread().getName(), ",mContent=", threadName);
        if (null == mThreadPool || mExecutor.isShutdown()) {
            KSMGAMEDebug.LogE("ksm_common", "KSMGAMEThreadPool execute isShutdown = true");
            if (null != callBack) callBack.run();
        } else {
            KSMGAMERunnable tRunnable = KSMGAMERunnable.Create(threadName, callBack, infoStr);
            // Under AbortPolicy a rejected task throws RejectedExecutionException out of this
            // call, to the caller.
            mThreadPool.execute(tRunnable);
        }
    }

    public static void onDestroy() {
        KSMGAMEDebug.LogD("KSMGAMEThreadPool onDestroy");
    }

    /**
     * 线程池句柄
     */
    private static ExecutorService mExecutor;
    private static ExecutorService mThreadPool;
}
