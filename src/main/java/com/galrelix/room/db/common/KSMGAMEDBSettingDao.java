/*
 * Declares Room queries on the ksm_setting key-value table: lookups by uid or key, insert, delete,
 * a whole-row update, and four typed writes that set the value column of rows matching a key. The
 * typed writes change nothing when no row has the key, so that row has to be inserted first.
 */
package com.galrelix.room.db.common;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface KSMGAMEDBSettingDao {
    /**
     * Reads the fixed row with uid 1 and returns null if that row does not exist.
     */
    @Query("SELECT * FROM ksm_setting WHERE uid = 1")
    public KSMGAMEDBSettingEntity findByUid1();
    /**
     * A plain insert uses Room's default conflict strategy, which aborts on a duplicate primary
     * key.
     */
    @Insert
    public void insert(KSMGAMEDBSettingEntity user);
    @Delete
    public void delete(KSMGAMEDBSettingEntity user);

    @Query("SELECT * FROM ksm_setting WHERE uid = :uid")
    public KSMGAMEDBSettingEntity findByUid2(int uid);

    /**
     * Returns a single entity: if several rows share the key, only one is returned, and if none
     * matches, the result is null.
     */
    @Query("SELECT * FROM ksm_setting WHERE `key` = :key")
    public KSMGAMEDBSettingEntity findByKey(String key);

    @Update
    public void update(KSMGAMEDBSettingEntity v);


    /**
     * Room binds the boolean as integer 1 or 0 in the value column.
     */
    @Query("UPDATE ksm_setting SET `value` = :value WHERE `key` = :key")
    public void updateBoolValue(String key, boolean value);

    @Query("UPDATE ksm_setting SET `value` = :value WHERE `key` = :key")
    public void updateIntValue(String key, int value);

    @Query("UPDATE ksm_setting SET `value` = :value WHERE `key` = :key")
    public void updateDoubleValue(String key, double value);

    @Query("UPDATE ksm_setting SET `value` = :value WHERE `key` = :key")
    public void updateStringValue(String key, String value);
}
