/*
 * Funnels every database call through one single-thread executor, so reads and writes run one at a
 * time in the order they were submitted. Methods that return a value block the caller until their
 * task finishes. Methods that update or insert return at once and do their work later. Settings
 * are upserted by looking the key up first, and ad rows are created the first time they are looked
 * up.
 */
package com.galrelix.room;

import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.cinterface.KSMGAMENewCallback;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.room.db.ad.KSMGAMEDBAdEntity;
import com.galrelix.room.db.common.KSMGAMEDBSettingEntity;
import com.galrelix.room.db.common.KSMGAMEUserEntity;
import com.galrelix.room.db.pay.KSMGAMEDBPayEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class KSMGAMEAppDatabaseMgr {

    private static volatile KSMGAMEAppDatabaseMgr INSTANCE;

    /**
     * A single thread means a find-then-insert pair inside one task can never interleave with
     * another task's steps.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(); // 单线程池
    private final KSMGAMEAppDatabase db;

    private KSMGAMEAppDatabaseMgr() {
        this.db = KSMGAMEAppDatabase.getInstance(KSMGAMEGameEntry.KSMGAMEActivityMgr().getApplication());
    }

    public static KSMGAMEAppDatabaseMgr getInstance() {
        if (INSTANCE == null) {
            synchronized (KSMGAMEAppDatabaseMgr.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KSMGAMEAppDatabaseMgr();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Blocks on future.get until the task has run, and rewraps checked failures as unchecked ones.
     * Calling this from a task already running on the executor, such as a findSettingStringValue
     * callback, would wait forever because the only thread is busy.
     */
    private <T> T executeInBackground(Callable<T> task) {
        try {
            Future<T> future = backgroundExecutor.submit(task);
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException("Database operation failed", e);
        }
    }

    /**
     * Fire-and-forget: the caller returns before the task runs, and any exception is thrown on the
     * executor thread rather than back to the caller.
     */
    private void executeInBackground(Runnable runnable) {
        backgroundExecutor.execute(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                throw new RuntimeException("Database operation failed", e);
            }
        });
    }

    private Future<?> executeInBackground2(Runnable runnable) {
        return backgroundExecutor.submit(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                throw new RuntimeException("Database operation failed", e);
            }
        });
    }


    private <T> Future<T> executeInBackground2(Callable<T> callable) {
        return backgroundExecutor.submit(callable);
    }

    KSMGAMEDBAdEntity _userAdEntity;

    /**
     * Same as the two-argument form, using the aggregate place id ksm_total.
     */
    public KSMGAMEDBAdEntity getUserAdEntity(int adType) {
        return getUserAdEntity(adType, "ksm_total");
    }

    /**
     * Returns the stored row for this ad type and place, or inserts and returns a new one.
     * Example: with no interstitial row under ksm_total, lastRevenue starts at the user entity's
     * intLtv, the row is inserted, and the returned rowid becomes uid.
     */
    public KSMGAMEDBAdEntity getUserAdEntity(int adType, String placeId) {
        return executeInBackground(() -> {
            KSMGAMEDBAdEntity userAdEntity = db.adUserDao().findByTypeAndPlaceId(adType, placeId);
            if (userAdEntity == null) {
                KSMGAMEDBAdEntity userAdEntity_ = new KSMGAMEDBAdEntity();
                userAdEntity_.adType = adType;
                userAdEntity_.placeId = placeId;
                // Only the ksm_total row is seeded from the user entity. Rows for other places,
                // and ad types other than interstitial and rewarded video, keep the default
                // lastRevenue.
                if (placeId.equals("ksm_total")) {
                    KSMGAMEUserEntity userEntity = KSMGAMEUserEntity.creator();
                    if (userEntity != null) {
                        if (userAdEntity_.adType == KSMGAMEAdsType.AT_Interstitial) {
                            userAdEntity_.lastRevenue = userEntity.intLtv;
                        } else if (userAdEntity_.adType == KSMGAMEAdsType.AT_RewardVideo) {
                            userAdEntity_.lastRevenue = userEntity.rewardLtv;
                        }
                    }
                }

                // The insert's rowid is narrowed to int to fill uid.
                userAdEntity_.uid = (int) db.adUserDao().insertUser(userAdEntity_);
                return userAdEntity_;
            }
            return userAdEntity;
        });
    }

    /**
     * Queued, not awaited. A later blocking read through this manager still sees the update,
     * because tasks run in submission order.
     */
    public void updateUserAdEntity(KSMGAMEDBAdEntity userAdEntity) {
        executeInBackground(() -> {
            db.adUserDao().update(userAdEntity);
        });
    }

    /**
     * A missing key reads as false.
     */
    public boolean findSettingBoolValue(String key) {
        KSMGAMEDBSettingEntity settingEntity = executeInBackground(() -> db.userDicDao().findByKey(key));

        if (settingEntity == null) {
            return false;
        }

        return settingEntity.boolValue;
    }

    /**
     * The callback runs on the executor thread and only when a row exists; a missing key produces
     * no call at all.
     */
    public void findSettingStringValue(String key, KSMGAMENewCallback<KSMGAMEDBSettingEntity> callBack) {

        executeInBackground(() -> {
            final KSMGAMEDBSettingEntity settingEntity = db.userDicDao().findByKey(key);
            if (settingEntity != null && callBack != null) {
                callBack.onSuccess(key, settingEntity);
            }
        });
    }

    public KSMGAMEDBPayEntity getPayEntity(String mOrderId) {
        return executeInBackground(() -> db.payDao().getOrderById(mOrderId));
    }

    /**
     * The existence check and the insert share one task, so two calls with the same order id
     * insert a single row even though the order_id index does not enforce uniqueness.
     */
    public void insertPayEntity(String mOrderId, String mPayId, String mProductId) {

        executeInBackground(() -> {
            Boolean isExists = db.payDao().orderExists(mOrderId);
            if (!isExists) {
                KSMGAMEDBPayEntity payEntity = new KSMGAMEDBPayEntity();
                payEntity.mPayId = mPayId;
                payEntity.mOrderId = mOrderId;
                payEntity.mProductId = mProductId;

                db.payDao().insert(payEntity);
            }
        });

    }

    public boolean orderExists(String orderId) {
        return executeInBackground(() -> db.payDao().orderExists(orderId));
    }

    /**
     * Upsert by key: a new key gets a fresh row, and an existing key is changed through
     * updateBoolValue. Both steps run in one task, so calls here never race to insert the same key
     * into the unique mKey index.
     */
    public void updateSettingBoolValue(String key, boolean value) {

        executeInBackground(() -> {
            KSMGAMEDBSettingEntity settingEntity = db.userDicDao().findByKey(key);

            if (settingEntity == null) {
                KSMGAMEDBSettingEntity settingEntity_ = new KSMGAMEDBSettingEntity();
                settingEntity_.mKey = key;
                settingEntity_.setBoolValue(value);
                db.userDicDao().insert(settingEntity_);
            } else {
                db.userDicDao().updateBoolValue(key, value);
            }
        });

    }

    /**
     * Same upsert pattern as updateSettingBoolValue, applied to the string value.
     */
    public void updateSettingStringValue(String key, String value) {

        executeInBackground(() -> {
            KSMGAMEDBSettingEntity settingEntity = db.userDicDao().findByKey(key);

            if (settingEntity == null) {
                KSMGAMEDBSettingEntity settingEntity_ = new KSMGAMEDBSettingEntity();
                settingEntity_.mKey = key;
                settingEntity_.setStringValue(value);
                db.userDicDao().insert(settingEntity_);
            } else {
                db.userDicDao().updateStringValue(key, value);
            }
        });

    }
}
