/*
 * Returns a shared object for a key string. On the first use of a key with data type JsonObj, the
 * key is parsed as JSON into this collection's reference type and cached in a static map, so later
 * acquires with the same key get the very same object. The per-instance counters feed only the
 * pool debug log.
 */
package com.galrelix.pool.object;

import com.alibaba.fastjson2.JSON;
import com.galrelix.constant.KSMGAMEDataType;
import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Caches objects by their key string. The map is static, so one key resolves to one cached object
 * across every instance and reference type; its lock is static too.
 */
public class KSMGAMEObjReferenceCollection {
    /**
     * Static like the map it guards, so acquires on collections of different types are serialised
     * against each other.
     */
    private static final Lock mLock = new ReentrantLock();
    private final Lock mLock2 = new ReentrantLock();
    private final Class<?> m_ReferenceType;
    private static final Map<String, KSMGAMEIReference> s_ObjReferences = new HashMap<>();
    private int m_UsingReferenceCount;
    private int m_AcquireReferenceCount;
    private final int m_ReleaseReferenceCount;
    private int m_AddReferenceCount;
    private int m_RemoveReferenceCount;
    private long mReleaseTime;

    public KSMGAMEObjReferenceCollection(Class<?> referenceType) {
        m_ReferenceType = referenceType;
        m_UsingReferenceCount = 0;
        m_AcquireReferenceCount = 0;
        m_ReleaseReferenceCount = 0;
        m_AddReferenceCount = 0;
        m_RemoveReferenceCount = 0;
    }

    /**
     * 获取缓存对象，不存在时按类型解析并缓存
     *
     * @return KSMGAMEIReference
     */
    public KSMGAMEIReference acquire(String cacheKey, int dataType) {
        KSMGAMEIReference reference = null;
        // Counted on every call, including calls that return null.
        m_UsingReferenceCount++;
        m_AcquireReferenceCount++;
        mLock.lock();
        try {
            //判断是否存在
            if (s_ObjReferences.containsKey(cacheKey)) {
                // The key alone decides the hit, so a collection for another type gets back an
                // object parsed earlier for a different type, and the cast happens in the caller.
                reference = s_ObjReferences.get(cacheKey);
            } else {
                // Any other data type leaves reference null for an uncached key, so acquire
                // returns null and caches nothing.
                if (dataType == KSMGAMEDataType.JsonObj) {
                    reference = (KSMGAMEIReference) JSON.parseObject(cacheKey, m_ReferenceType);
                }

                // A null parse result is never cached, so the same key is parsed again on the next
                // acquire.
                if (reference != null) {
                    m_AddReferenceCount++;
                    s_ObjReferences.put(cacheKey, reference);
                }
            }
        } finally {
            mLock.unlock();
        }
        if (KSMGAMEDebug.IsLogcatPool()) {
            KSMGAMEDebug.LogD("ksm_common_pool", "acquire =>", m_ReferenceType.getName(), "=> using:", KSMGAMEDebug.LogStr(m_UsingReferenceCount), ", acquire:", KSMGAMEDebug.LogStr(m_AcquireReferenceCount), ", add:", KSMGAMEDebug.LogStr(m_AddReferenceCount)
                    , ", release:", KSMGAMEDebug.LogStr(m_ReleaseReferenceCount), ", cacheKey:", cacheKey);
        }
        return reference;
    }
}
