package com.galrelix.room.db.pay;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.galrelix.model.KSMGAMEModelBase;

@Entity(tableName = "ksm_pay_data")
public class KSMGAMEDBPayEntity extends KSMGAMEModelBase {
    /**
     * 对应数据库字段
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    public int uid;
    @ColumnInfo(name = "order_id")
    public String mOrderId;
    @ColumnInfo(name = "pay_id")
    public String mPayId;
    @ColumnInfo(name = "product_id")
    public String mProductId;

    public KSMGAMEDBPayEntity() {

    }

    /**
     * Leaves uid at 0, so insert() assigns a new uid instead of replacing a row.
     */
    public KSMGAMEDBPayEntity(String orderId, String payId, String productId) {
        this.mOrderId = orderId;
        this.mPayId = payId;
        this.mProductId = productId;
    }
}
