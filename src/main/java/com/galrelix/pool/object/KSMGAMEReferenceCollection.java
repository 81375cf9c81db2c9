/*
 * Pools reusable instances of one type. acquire takes an idle instance from the queue, or creates
 * one through KSMGAMEFactory when the queue is empty. release clears an instance and puts it back
 * on the queue. Acquire and release take different locks around a concurrent queue. The counters
 * track in-use, acquired, created and released totals for the pool log.
 */
package com.galrelix.pool.object;

import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @ClassName: KSMGAMEReferenceCollection
 */
public class KSMGAMEReferenceCollection {
    /**
     * Holds only idle instances: an acquired instance is off the queue until it is released.
     */
    private final Queue<KSMGAMEIReference> m_References;
    private final Class<?> m_ReferenceType;
    private int m_UsingReferenceCount;
    private int m_AcquireReferenceCount;
    private int m_ReleaseReferenceCount;
    private int m_AddReferenceCount;
    private int m_RemoveReferenceCount;
    private long mReleaseTime;
    private final Lock mLock = new ReentrantLock();
    private final Lock mLock2 = new ReentrantLock();

    /**
     * 构造函数
     *
     * @param referenceType 引用类型
     */
    public KSMGAMEReferenceCollection(Class<?> referenceType) {
        m_References = new ConcurrentLinkedQueue<>();
        m_ReferenceType = referenceType;
        m_UsingReferenceCount = 0;
        m_AcquireReferenceCount = 0;
        m_ReleaseReferenceCount = 0;
        m_AddReferenceCount = 0;
        m_RemoveReferenceCount = 0;
    }

    /**
     * 获取引用实例
     *
     * @return 引用实例
     */
    public KSMGAMEIReference acquire() {
        KSMGAMEIReference reference = null;
        m_UsingReferenceCount++;
        m_AcquireReferenceCount++;
        mLock.lock();
        try {
            // poll returns null on an empty queue, which is the cue to create a fresh instance.
            reference = m_References.poll();
            if (reference == null) {
                reference = (KSMGAMEIReference) KSMGAMEFactory.CreateObject(m_ReferenceType);
                // Counts created instances, so acquires minus adds gives the reuses; for example,
                // 5 acquires with 2 adds means 3 came from the queue.
                m_AddReferenceCount++;
            }
        } finally {
            mLock.unlock();
        }
        if (KSMGAMEDebug.IsLogcatPool()) {
            KSMGAMEDebug.LogD("ksm_common_pool", "acquire =>", m_ReferenceType.getName(), "=> using:", KSMGAMEDebug.LogStr(m_UsingReferenceCount), ", acquire:", KSMGAMEDebug.LogStr(m_AcquireReferenceCount), ", add:", KSMGAMEDebug.LogStr(m_AddReferenceCount)
                    , ", release:", KSMGAMEDebug.LogStr(m_ReleaseReferenceCount));
        }
        return reference;
    }

    /**
     * 释放引用实例
     *
     * @param reference 引用实例
     */
    public void release(KSMGAMEIReference reference) {
        // clear runs before the instance is queued, so the next acquirer gets it reset; a null
        // argument throws here, before any lock is taken.
        reference.clear();
        mLock2.lock();
        try {
            // The duplicate check scans the queue and runs only when strict checking is on. Even
            // when a duplicate is found, the instance is still added after logging.
            if (KSMGAMEReferencePool.mEnableStrictCheck && m_References.contains(reference)) {
                KSMGAMEDebug.LogE("ksm_common", new Exception("The reference has been released."));
            }
            m_References.add(reference);
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
        } finally {
            mLock2.unlock();
        }

        m_ReleaseReferenceCount++;
        // Each release lowers the in-use count by one, so it reads zero when every acquire has
        // been matched by a release.
        m_UsingReferenceCount--;
        if (KSMGAMEDebug.IsLogcatPool()) {
            KSMGAMEDebug.LogD("ksm_common_pool", "release =>", m_ReferenceType.getName(), "=> using:", KSMGAMEDebug.LogStr(m_UsingReferenceCount), ", acquire:", KSMGAMEDebug.LogStr(m_AcquireReferenceCount), ", add:", KSMGAMEDebug.LogStr(m_AddReferenceCount)
                    , ", release:", KSMGAMEDebug.LogStr(m_ReleaseReferenceCount));
        }
    }
}
