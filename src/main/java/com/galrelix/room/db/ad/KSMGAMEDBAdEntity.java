/*
 * Room entity for one row of ksm_ad_data, holding an ad placement's id and type along with its
 * revenue totals and its impression, video-completion and click counts. Two session counters are
 * left out of the table, so they exist only in memory.
 */
package com.galrelix.room.db.ad;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.galrelix.model.KSMGAMEModelBase;

@Entity(tableName = "ksm_ad_data")
public class KSMGAMEDBAdEntity extends KSMGAMEModelBase {
    /**
     * A uid of 0 lets the database choose the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "place_Id")
    public String placeId;

    @ColumnInfo(name = "last_revenue")
    public double lastRevenue;

    @ColumnInfo(name = "total_revenue")
    public double totalRevenue;

    @ColumnInfo(name="ad_type")
    public int adType;

    @ColumnInfo(name = "total_5_revenue")
    public double total5Revenue;

    @ColumnInfo(name = "total_5_revenue_num")
    public int total5Revenue_num;

    @ColumnInfo(name = "impression_num")
    public int mImpressionNum;

    @ColumnInfo(name = "video_complete_num")
    public int mVideoCompleteNum;

    @ColumnInfo(name = "click_num")
    public int mClickNum;

    /**
     * These are not stored, so a row loaded from the table starts them at zero.
     */
    @Ignore
    public int mSessionImpressionNum;
    @Ignore
    public int mSessionClickNum;
    /**
     * Sets identity, type and last revenue only; the totals and counters start at zero.
     */
    public KSMGAMEDBAdEntity(int uid, String placeId, double revenue,int ad_type) {
        this.uid = uid;
        this.placeId = placeId;
        this.lastRevenue = revenue;
        this.adType = ad_type;
    }
    /**
     * Used by the DAO implementation to build an entity before filling each field from a row.
     */
    public KSMGAMEDBAdEntity() {

    }
}
