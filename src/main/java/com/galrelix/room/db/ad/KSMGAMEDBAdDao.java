/*
 * Declares the Room queries for per-placement ad statistics rows: a lookup by ad type and place
 * id, an insert that replaces on conflict, and an update matched on the primary key.
 */
package com.galrelix.room.db.ad;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface KSMGAMEDBAdDao  {
    @Query("SELECT * FROM ksm_ad_data WHERE ad_type = :ad_type AND place_Id = :placeId")
    public KSMGAMEDBAdEntity findByTypeAndPlaceId(int ad_type, String placeId);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertUser(KSMGAMEDBAdEntity user);
    @Update
    public void update(KSMGAMEDBAdEntity user);
}
