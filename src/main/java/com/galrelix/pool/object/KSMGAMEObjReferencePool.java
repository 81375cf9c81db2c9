package com.galrelix.pool.object;

import com.galrelix.model.KSMGAMEIReference;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one lazily created collection per requested class.
 */
public class KSMGAMEObjReferencePool {
    protected static boolean mEnableStrictCheck = false;
    protected static long mRemoveTime = 60000L;
    private static final Map<Class<?>, KSMGAMEObjReferenceCollection> s_ObjReferenceCollections = new HashMap<>();

    /**
     * 获取缓存对象
     */
    public static <T> KSMGAMEIReference AcquireObj(String cacheKey, int dataType, Class<T> clazz) {
        // Returns null when the key is not cached and cannot be built from dataType.
        return GetReferenceCollectionObj(clazz).acquire(cacheKey, dataType);
    }

    /**
     * @param referenceType:
     * @return KSMGAMEObjReferenceCollection
     * @Title: GetReferenceCollectionObj
     */
    private static KSMGAMEObjReferenceCollection GetReferenceCollectionObj(Class<?> referenceType) {
        KSMGAMEObjReferenceCollection tReferenceCollection = null;
        Map<Class<?>, KSMGAMEObjReferenceCollection> tReferenceCollections = s_ObjReferenceCollections;
        // Check and insert run under one lock, so concurrent first calls for a type share a single
        // collection.
        synchronized (tReferenceCollections) {
            if (tReferenceCollections.containsKey(referenceType)) {
                tReferenceCollection = tReferenceCollections.get(referenceType);
            } else {
                tReferenceCollection = new KSMGAMEObjReferenceCollection(referenceType);
                tReferenceCollections.put(referenceType, tReferenceCollection);
            }
        }
        return tReferenceCollection;
    }
}
