/*
 * Room DAO for the ksm_pay_data table. It fetches a row or tests for one by order_id, inserts with
 * replace on conflict, and updates a row matched by its primary key.
 */
package com.galrelix.room.db.pay;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface KSMGAMEDBPayDao {

    @Query("SELECT * FROM ksm_pay_data WHERE order_id = :orderId")
    KSMGAMEDBPayEntity getOrderById(String orderId);

    @Query("SELECT EXISTS(SELECT 1 FROM ksm_pay_data WHERE order_id = :orderId)")
    boolean orderExists(String orderId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(KSMGAMEDBPayEntity order);

    @Update
    void update(KSMGAMEDBPayEntity order);
}
