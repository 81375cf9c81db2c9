/*
 * Acquires 20000 keyed objects for each of two types on two threads at once, then acquires the
 * same keys again on the test thread. The test expects the very same instances back, so the pool
 * must keep one cached object per key and type without losing any entry to inserts made at the
 * same time.
 */
package com.galrelix.pool;

import static org.junit.Assert.assertEquals;

import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.ad.data.KSMGAMEAdParam;
import com.galrelix.constant.KSMGAMEDataType;
import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.pool.object.KSMGAMEObjReferencePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEObjReferencePoolTest {
    private static final int KEYS = 20000;

    private static List<KSMGAMEIReference> acquireAll(Class<?> type, String field) {
        List<KSMGAMEIReference> got = new ArrayList<>();
        for (int i = 0; i < KEYS; i++) {
            // Each key is a JSON object whose field holds the type's simple name plus the index,
            // e.g. KSMGAMEAdParam7 under mCpPlaceId.
            got.add(KSMGAMEObjReferencePool.AcquireObj("{\"" + field + "\":\"" + type.getSimpleName() + i + "\"}", KSMGAMEDataType.JsonObj, type));
        }
        return got;
    }

    @Test
    public void twoTypesAcquiredAtOnceEachKeepOneCachedObjectAKey() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<List<KSMGAMEIReference>> params = pool.submit(() -> acquireAll(KSMGAMEAdParam.class, "mCpPlaceId"));
        Future<List<KSMGAMEIReference>> infos = pool.submit(() -> acquireAll(KSMGAMEAdInfo.class, "mPlaceId"));
        // Params come first, then infos, as in the second pass, so index i compares objects for
        // the same key.
        List<KSMGAMEIReference> first = new ArrayList<>(params.get(60, TimeUnit.SECONDS));
        first.addAll(infos.get(60, TimeUnit.SECONDS));
        pool.shutdown();

        List<KSMGAMEIReference> again = new ArrayList<>(acquireAll(KSMGAMEAdParam.class, "mCpPlaceId"));
        again.addAll(acquireAll(KSMGAMEAdInfo.class, "mPlaceId"));
        int lost = 0;
        for (int i = 0; i < first.size(); i++) {
            // Identity, not equality: a different instance means the first one was dropped from
            // the cache.
            if (first.get(i) != again.get(i)) lost++;
        }
        assertEquals(0, lost);
    }
}
