/*
 * Receives each event pushed on a track it is subscribed to.
 */
package com.galrelix.event;

import java.io.Serializable;

public interface KSMGAMEOnEventAction extends Serializable {
    void onEventAction(KSMGAMEEvent eventData);
}
