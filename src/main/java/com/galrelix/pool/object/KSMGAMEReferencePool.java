/*
 * Static entry point over per-class KSMGAMEReferenceCollection pools. Acquire finds or creates the
 * pool for a class and takes an instance from it. Release returns an instance to the pool of its
 * runtime class. The collections read the strict-check flag on release.
 */
package com.galrelix.pool.object;

import com.galrelix.model.KSMGAMEIReference;

import java.util.HashMap;
import java.util.Map;

/**
 * 基类池
 *
 * @ClassName: KSMGAMEReferencePool
 */
public class KSMGAMEReferencePool {
    /**
     * 是否检查重复释放
     */
    protected static boolean mEnableStrictCheck = false;
    /**
     * 移除时间
     */
    protected static long mRemoveTime = 60000L;
    /**
     * s_ReferenceCollections
     */
    private static final Map<Class<?>, KSMGAMEReferenceCollection> s_ReferenceCollections = new HashMap<>();

    /**
     * 从池中获取对象
     */
    public static <T> KSMGAMEIReference Acquire(Class<T> clazz) {
        return GetReferenceCollection(clazz).acquire();
    }

    /**
     * @param referenceType:
     * @return KSMGAMEReferenceCollection
     * @Title: GetReferenceCollection
     */
    private static KSMGAMEReferenceCollection GetReferenceCollection(Class<?> referenceType) {
        KSMGAMEReferenceCollection tReferenceCollection = null;
        // Lazy creation inside the synchronized block gives exactly one pool per class across
        // threads.
        synchronized (s_ReferenceCollections) {
            if (s_ReferenceCollections.containsKey(referenceType)) {
                tReferenceCollection = s_ReferenceCollections.get(referenceType);
            } else {
                tReferenceCollection = new KSMGAMEReferenceCollection(referenceType);
                s_ReferenceCollections.put(referenceType, tReferenceCollection);
            }
        }
        return tReferenceCollection;
    }

    /**
     * @param reference:
     * @return void
     * @Title: Release
     */
    public static void Release(KSMGAMEIReference reference) {
        // The pool is picked by getClass. So an instance goes back to the pool it came from only
        // when its runtime class is the class that was passed to Acquire.
        GetReferenceCollection(reference.getClass()).release(reference);
    }
}
