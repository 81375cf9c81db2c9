/*
 * Handler that also returns a value, which the event manager's getData calls ask for.
 */
package com.galrelix.event;

public interface KSMGAMEOnReturnEventAction extends KSMGAMEOnEventAction {
    Object returnEventAction(KSMGAMEEvent eventData);
}
