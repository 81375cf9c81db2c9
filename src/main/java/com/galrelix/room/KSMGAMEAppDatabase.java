/*
 * Declares the Room database over the ad, setting and pay tables at schema version 2 and hands out
 * one process-wide instance. getInstance builds it once from the application context with the 1→2
 * migration registered. Room's concrete subclass fills in the abstract DAO getters and checks the
 * on-disk schema each time the file is opened.
 */
package com.galrelix.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galrelix.room.db.ad.KSMGAMEDBAdDao;
import com.galrelix.room.db.ad.KSMGAMEDBAdEntity;
import com.galrelix.room.db.common.KSMGAMEDBSettingDao;
import com.galrelix.room.db.common.KSMGAMEDBSettingEntity;
import com.galrelix.room.db.pay.KSMGAMEDBPayDao;
import com.galrelix.room.db.pay.KSMGAMEDBPayEntity;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Database(entities = {KSMGAMEDBAdEntity.class, KSMGAMEDBSettingEntity.class, KSMGAMEDBPayEntity.class}, version = 2)
public abstract class KSMGAMEAppDatabase extends RoomDatabase {

    private static final Lock LOCK = new ReentrantLock();
    private static volatile KSMGAMEAppDatabase INSTANCE;

    public static KSMGAMEAppDatabase getInstance(Context context) {
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside the lock stops two racing first callers from each building a
        // database.
        if (INSTANCE == null) {
            LOCK.lock();
            try {
                if (INSTANCE == null) {
                    // Using the application context keeps the singleton from holding on to
                    // whichever Activity or Service first called it.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    KSMGAMEAppDatabase.class, "ksm_basic-data.db")
                            .addMigrations(MIGRATION_1_2)
                            .build();
                }
            } finally {
                LOCK.unlock();
            }
        }
        return INSTANCE;
    }

    // Upgrades a version-1 file by adding the pay table and its order_id index with the same SQL
    // the fresh-install path runs, so the upgraded schema passes Room's validation on open.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `ksm_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_ksm_pay_data_order_id` ON `ksm_pay_data` (`order_id`)");

        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE ksm_ad_data ADD COLUMN total_5_revenue_num INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Room supplies these getters; each returns one cached DAO bound to this database.
    public abstract KSMGAMEDBAdDao adUserDao();

    public abstract KSMGAMEDBPayDao payDao();

    public abstract KSMGAMEDBSettingDao userDicDao();
}
