/*
 * Callback that moves on to the main screen, given a Context.
 */
package com.galrelix.cinterface;

import android.content.Context;

public interface KSMGAMECallBackActivity {
    public void goToMainActivity(Context mContext);
}
