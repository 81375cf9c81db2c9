/*
 * Keeps one KSMGAMEObjReferenceCollection per class, created on first request, and forwards keyed
 * acquires to it.
 */
package com.galrelix.pool.object;

import com.galrelix.model.KSMGAMEIReference;

import java.util.HashMap;
import java.util.Map;

public class KSMGAMEObjReferencePool {
    protected static boolean mEnableStrictCheck = false;
    protected static long mRemoveTime = 60000L;
    private static final Map<Class<?>, KSMGAMEObjReferenceCollection> s_ObjReferenceCollections = new HashMap<>();

    /**
     * 获取缓存对象
     */
    public static <T> KSMGAMEIReference AcquireObj(String cacheKey, int dataType, Class<T> clazz) {
        // clazz only picks the collection. Because the cache behind every collection is one static
        // map, an already cached key returns its stored object whatever clazz is.
        return GetReferenceCollectionObj(clazz).acquire(cacheKey, dataType);
    }

    /**
     * @param referenceType:
     * @return KSMGAMEObjReferenceCollection
     * @Title: GetReferenceCollectionObj
     */
    private static KSMGAMEObjReferenceCollection GetReferenceCollectionObj(Class<?> referenceType) {
        KSMGAMEObjReferenceCollection tReferenceCollection = null;
        // Synchronising on the map makes the check and the insert one step, so concurrent first
        // requests for a class share one collection.
        synchronized (s_ObjReferenceCollections) {
            if (s_ObjReferenceCollections.containsKey(referenceType)) {
                tReferenceCollection = s_ObjReferenceCollections.get(referenceType);
            } else {
                tReferenceCollection = new KSMGAMEObjReferenceCollection(referenceType);
                s_ObjReferenceCollections.put(referenceType, tReferenceCollection);
            }
        }
        return tReferenceCollection;
    }
}
