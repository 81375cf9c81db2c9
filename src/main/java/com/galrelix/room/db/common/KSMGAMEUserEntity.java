/*
 * Keeps user data as one JSON string under the setting key ksm_user_data. creator parses it with
 * fastjson2, and save writes the toString output back, so field names must match.
 */
package com.galrelix.room.db.common;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.KSMGAMEString;

public class KSMGAMEUserEntity {
    public int uid;
    public String dataTowerId;
    public double rewardLtv;

    public double intLtv;

    public KSMGAMEUserEntity(int uid, String dataTowerId, double rewardLtv, double intLtv) {
        this.uid = uid;
        this.dataTowerId = dataTowerId;
        this.rewardLtv = rewardLtv;
        this.intLtv = intLtv;
    }
    public KSMGAMEUserEntity(){}

    public static KSMGAMEUserEntity creator(){
        String str = KSMGAMESetting.GetString("ksm_user_data");
        // Returns null when nothing is stored or the stored text is empty; a null parse result
        // gives a blank entity instead.
        if (KSMGAMEString.IsNullOrEmpty(str)) return null;
        KSMGAMEUserEntity u = JSONObject.parseObject(str, KSMGAMEUserEntity.class);
        if(u == null) u = new KSMGAMEUserEntity();
        return u;
    }

    public void save() {
        KSMGAMESetting.SetString("ksm_user_data", this.toString());
    }

    @Override
    public String toString() {
        // dataTowerId goes through JSON.toJSONString, so it is quoted and escaped, and null
        // becomes a JSON null.
        return "{" +
                "\"uid\":" + uid +
                ", \"dataTowerId\":" + JSON.toJSONString(dataTowerId) +
                ", \"rewardLtv\":" + rewardLtv +
                ", \"intLtv\":" + intLtv +
                '}';
    }
}
