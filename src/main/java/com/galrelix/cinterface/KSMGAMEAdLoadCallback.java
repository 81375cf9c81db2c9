/*
 * Receives an ad load outcome: success with unit ID, or failure.
 */
package com.galrelix.cinterface;

public interface KSMGAMEAdLoadCallback {
    void onSuccess(String adUnitId, Object adObject);
    
    void onFailure(String error, Object ob);
}
