package com.galrelix.cinterface;

import com.galrelix.model.KSMGAMEFBCData;
import com.galrelix.model.KSMGAMEList;

/**
 * Delivers results as a KSMGAMEList of KSMGAMEFBCData entries.
 */
public interface KSMGAMECallBackFireBase {
    /**
     * 回调
     * @param ksmGameList 回调数据
     * @return void
     */
    public void onCallBack(final KSMGAMEList<KSMGAMEFBCData> ksmGameList);
}
