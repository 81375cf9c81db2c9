/*
 * Base for consent-management adapters: it declares the status and flow constants and holds ready,
 * consent-updated and sure flags that subclasses set and callers read through getters. The default
 * isObtained returns false, and requestConsentInfoUpdate and reset do nothing, so the base never
 * invokes the callback.
 */
package com.galrelix.base;

import android.app.Activity;

import androidx.annotation.IntDef;

import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.cinterface.KSMGAMECallBack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KSMGAMECMPBase extends KSMGAMEBaseAdapter {
    /**
     * Source-only int constants; the annotation lets lint check values passed where a status is
     * expected.
     */
    @IntDef({CMPStatus.Success, CMPStatus.Failure, CMPStatus.Error, CMPStatus.Sure})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CMPStatus{
        int Success = 0;
        int Failure = 1;
        int Error = 2;
        int Sure = 3;
    }
    /**
     * Marks whether a consent request belongs to the first flow or a later one.
     */
    @IntDef({SourceType.FirstFlow, SourceType.NextFlow})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType{
        int FirstFlow = 0;
        int NextFlow = 1;
    }

    protected boolean isReady = false;

    protected boolean mIsConsentInfoUpdate;
    public boolean getIsConsentInfoUpdate(){
        return mIsConsentInfoUpdate;
    }


    protected boolean isSureCMP = false;

    public boolean getIsSureCMP() {
        return isSureCMP;
    }

    public boolean getIsReady() {
        return isReady;
    }

    public boolean isObtained() {
        return false;
    }

    public void requestConsentInfoUpdate(Activity activity, int resumeCount, KSMGAMECallBack callback) {

    }



    public void reset() {

    }
}
