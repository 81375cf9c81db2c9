/*
 * Tests the event bus from both ends. The answer a subscriber's returnEventAction gives must come
 * back through getData and through the bridge's customMethodByString. A reflective handler naming
 * a method its target lacks must report itself invalid.
 */
package com.galrelix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEvent;
import com.galrelix.event.KSMGAMEEventHandler;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.event.KSMGAMEOnReturnEventAction;
import com.galrelix.jni.KSMGAMEJniService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSMGAMEEventDataTest {
    @Test
    public void getDataHandsTheCallersArgumentsToTheHandler() {
        KSMGAMEEventTrack track = KSMGAMEEventTrack.LocalNotification;
        // The handler joins the action with each argument read as a string, ":" before the first
        // and "," before the rest. The result therefore shows exactly which arguments arrived.
        KSMGAMEGameEntry.Event().subscribe(track, new KSMGAMEOnReturnEventAction() {
            @Override
            public Object returnEventAction(KSMGAMEEvent event) {
                StringBuilder sb = new StringBuilder(event.mEventAction);
                for (int i = 0; i < event.getCount(); i++) {
                    sb.append(i == 0 ? ":" : ",").append(event.getString(i));
                }
                return sb.toString();
            }

            @Override
            public void onEventAction(KSMGAMEEvent event) {
            }
        });
        try {
            // The bridge call CheckRomHadAutoStart reaches this track with action
            // GotoAutoPermission and its JSON as the only argument.
            assertEquals("GotoAutoPermission:{\"rom\":\"x\"}",
                    KSMGAMEJniService.customMethodByString("CheckRomHadAutoStart", "{\"rom\":\"x\"}"));
            assertEquals("t:u,1", KSMGAMEGameEntry.Event().getData(track, "t", "u", 1));
            // With five arguments, "t" becomes the action and the remaining four, numbers
            // included, come back as strings.
            assertEquals("t:u,1,2,3", KSMGAMEGameEntry.Event().getData(track, "t", "u", 1, 2, 3));
        } finally {
            // Unsubscribing in finally keeps this handler off the bus for later tests.
            KSMGAMEGameEntry.Event().unsubscribe(track);
        }
    }

    @Test
    public void aHandlerForAMethodTheTargetLacksIsNotValid() throws Exception {
        KSMGAMEEventHandler handler = new KSMGAMEEventHandler(this, "onNoSuchEvent");
        assertFalse(handler.isValid());
        // The handler is also not equal to a valid handler on the same target for another method.
        assertFalse(handler.equals(new KSMGAMEEventHandler(this, Object.class.getMethod("toString"))));
    }
}
