/*
 * Routes events to handlers registered per KSMGAMEEventTrack, with one map entry per track holding
 * either a single target or a list of targets. The push overloads first check that the track is
 * registered. They then take a KSMGAMEEvent from the reference pool, or build one, and fill it
 * with the type and up to four payload objects. The event is delivered synchronously to the
 * handlers, then cleaned and released back to the pool. The getData overloads build the event the
 * same way but ask the track's single target for a return value instead. subscribe fills the map,
 * and unsubscribe or onDestroy empty it.
 */
package com.galrelix.event;

import com.galrelix.pool.object.KSMGAMEReferencePool;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSMGAMEEventMgr{
    /**
     * Holds one EventData per track. A track missing here makes every push and getData for it log
     * a warning and do nothing.
     */
    private final Map<KSMGAMEEventTrack, EventData> m_EventHandlers = new HashMap<KSMGAMEEventTrack, EventData>() {
    };
    
    /**
     * Holds the handlers of one track. push calls mTarget alone when it is set and uses
     * mTargetList only when mTarget is null, so list entries added beside a single target are not
     * reached by push.
     */
    protected static class EventData {
        public List<KSMGAMEOnEventAction> mTargetList;
        public KSMGAMEOnEventAction mTarget;

        /**
         * Creates the list on the first add. Duplicates are kept, so a target added twice is
         * called twice per push.
         */
        public void add(KSMGAMEOnEventAction target) {
            if (mTargetList == null) {
                mTargetList = new ArrayList<>();
            }
            mTargetList.add(target);
        }
    }

    /**
     * Returns true only when the track has an entry; the event type string is used only in the
     * warning log.
     */
    private boolean checkHandlers(KSMGAMEEventTrack track, String type) {
        if (m_EventHandlers.containsKey(track)) {
            return true;
        }
        KSMGAMEDebug.LogW("ksm_common_notification", "push not find ", track.getType(), " type:", type);
        return false;
    }

    /**
     * Backs getData: the pooled event is filled and handed to returnEventAction, whose result is
     * returned. Returns null when no event could be obtained.
     */
    private Object getEventData(KSMGAMEEventTrack track, String eventType, Object UserData,
                                Object P1, Object P2, Object P3) {
        KSMGAMEEvent nfEvent = getNFEventNew(track, eventType);
        if (nfEvent != null) {
            nfEvent.resetData(track, eventType, UserData, P1, P2, P3);
            return returnEventAction(nfEvent);
        }
        return null;
    }

    /**
     * Takes a recycled event from the pool and builds a new one only when the pool returns null.
     * An exception while acquiring is logged and null is returned, which callers treat as skipping
     * the event.
     */
    private KSMGAMEEvent getNFEventNew(KSMGAMEEventTrack track, String type) {
        KSMGAMEEvent data = null;
        try {
            data = (KSMGAMEEvent) KSMGAMEReferencePool.Acquire(KSMGAMEEvent.class);
            if (data == null) {
                data = new KSMGAMEEvent(track.getType(), type);
            }
        } catch (Exception e) {
            KSMGAMEDebug.LogE("KSMGAMENotification getNFEvent=",
                    e);
        }
        return data;
    }

    /**
     * Delivers on the caller's thread. An exception from a handler is logged and ends delivery to
     * the remaining list entries without reaching the caller.
     */
    private void push(KSMGAMEEvent data) {
        if (data != null) {
            try {
                // The lookup uses the track stored in the event by resetData, not a separate
                // argument.
                EventData eventData = m_EventHandlers.get(data.mEventTrack);
                if (eventData != null) {
                    if (eventData.mTarget != null) {
                        eventData.mTarget.onEventAction(data);
                    } else if(eventData.mTargetList != null && !eventData.mTargetList.isEmpty()){
                        for (KSMGAMEOnEventAction eventAction : eventData.mTargetList) {
                            eventAction.onEventAction(data);
                        }
                    }
                }
                return;
            } catch (Exception e) {
                KSMGAMEDebug.LogE("KSMGAMEEventMgr push=",
                        e);
            }
        }
    }

    /**
     * Handlers run first, then the event is cleared and returned to the pool for reuse. A handler
     * must therefore not keep the event or read it after onEventAction returns.
     */
    private void pushData(KSMGAMEEvent data) {
        push(data);
        data.clean();
        KSMGAMEReferencePool.Release(data);
    }

    /**
     * Every non-null event handed to this method is delivered, then cleared and released; unused
     * payload slots arrive as null.
     */
    private void pushData(KSMGAMEEventTrack identifier, String type, Object UserData, Object P1, Object P2, Object P3) {
        KSMGAMEEvent nfEvent = getNFEventNew(identifier, type);
        if (nfEvent != null) {
            nfEvent.resetData(identifier, type, UserData, P1, P2, P3);
            pushData(nfEvent);
        }
    }

    /**
     * Returns the single target's value, or null when the track is unregistered, the target is
     * absent or not a returning handler, or it throws.
     */
    public Object getData(KSMGAMEEventTrack track, String type) {
        if (checkHandlers(track, type)) {
            return getEventData(track, type, null, null, null, null);
        }
        return null;
    }

    public Object getData(KSMGAMEEventTrack track, String type, Object UserData) {
        if (checkHandlers(track, type)) {
            return getEventData(track, type, UserData, null, null, null);
        }
        return null;
    }


    public Object getData(KSMGAMEEventTrack track, String type, Object UserData, Object P1) {
        if (checkHandlers(track, type)) {
            return getEventData(track, type, UserData, P1, null, null);
        }
        return null;
    }

    public Object getData(KSMGAMEEventTrack track, String type, Object UserData, Object P1, Object P2) {
        if (checkHandlers(track, type)) {
            return getEventData(track, type, UserData, P1, P2, null);
        }
        return null;
    }


    public Object getData(KSMGAMEEventTrack track, String type, Object UserData, Object P1, Object P2, Object P3) {
        if (checkHandlers(track, type)) {
            return getEventData(track, type, UserData, P1, P2, P3);
        }
        return null;
    }

    public KSMGAMEEventMgr() {
    }

    /**
     * Drops every subscription, so later pushes only log warnings until tracks are subscribed
     * again.
     */
    public void onDestroy() {
        m_EventHandlers.clear();
    }

    public void push(KSMGAMEEventTrack track, String type) {
        if (checkHandlers(track, type)) {
            pushData(track, type, null, null, null, null);
        }
    }

    public void push(KSMGAMEEventTrack track, String type, Object UserData) {
        if (checkHandlers(track, type)) {
            pushData(track, type, UserData, null, null, null);
        }
    }


    public void push(KSMGAMEEventTrack track, String type, Object UserData, Object P1) {
        if (checkHandlers(track, type)) {
            pushData(track, type, UserData, P1, null, null);
        }
    }

    public void push(KSMGAMEEventTrack track, String type, Object UserData, Object P1, Object P2) {
        if (checkHandlers(track, type)) {
            pushData(track, type, UserData, P1, P2, null);
        }
    }


    /**
     * Performs the same registration check as checkHandlers inline, only with a different warning
     * text.
     */
    public void push(KSMGAMEEventTrack track, String type, Object UserData, Object P1, Object P2, Object P3) {
        if (m_EventHandlers.containsKey(track)) {
            pushData(track, type, UserData, P1, P2, P3);
        } else {
            KSMGAMEDebug.LogW("ksm_common_notification", "push 4 not find ", track.getType(), " eventType:", type);
        }
    }


    /**
     * The bundle is sent as UserData and recycled right after the synchronous push, so handlers
     * must copy what they need before returning.
     */
    public void pushNBundle(KSMGAMEEventTrack track, String type, KSMGAMEBundle nBundle) {
        push(track, type, nBundle);
        nBundle.recycle();
    }

    /**
     * Sends under the fixed type "LogEvent_NFBundle", with eventId as UserData and the bundle as
     * P1, then recycles the bundle.
     */
    public void pushTrackNBundle(KSMGAMEEventTrack track, String eventId, KSMGAMEBundle nBundle) {
        push(track, "LogEvent_NFBundle", eventId, nBundle);
        nBundle.recycle();
    }

    /**
     * Uses only mTarget, cast to KSMGAMEOnReturnEventAction. A list-only entry yields null. A
     * target of another type throws ClassCastException, which is caught and logged, so null is
     * returned.
     */
    protected Object returnEventAction(KSMGAMEEvent data) {
        if (data != null) {
            try {
                EventData eventData = m_EventHandlers.get(data.mEventTrack);
                if (eventData != null && eventData.mTarget != null) {
                    return ((KSMGAMEOnReturnEventAction) (eventData.mTarget)).returnEventAction(data);
                }
            } catch (Exception e) {
                KSMGAMEDebug.LogE("ksm_common", e);
            }
        }
        return null;
    }

    // 订阅事件处理器
    public void subscribe(KSMGAMEEventTrack track, KSMGAMEOnEventAction target) {
        subscribe(track, target, false);
    }

    /**
     * The first subscribe for a track fixes the entry's shape: true starts a list, false sets the
     * single target. Later calls with true append to that entry, while later calls with false are
     * ignored. For example, subscribe(t, a) followed by subscribe(t, b) leaves a as the only
     * handler.
     */
    public void subscribe(KSMGAMEEventTrack track, KSMGAMEOnEventAction target, boolean list) {
        if (!m_EventHandlers.containsKey(track)) {
            EventData eventData = new EventData();
            if (list) {
                eventData.add(target);
            } else {
                eventData.mTarget = target;
            }
            m_EventHandlers.put(track, eventData);
        } else if (list) {
            EventData eventData = m_EventHandlers.get(track);
            if (eventData != null) {
                eventData.add(target);
            }
        }
    }

    // 退订事件处理器
    public void unsubscribe(KSMGAMEEventTrack track) {
        // Removes all handlers of the track at once; there is no per-target removal.
        m_EventHandlers.remove(track);
    }
}
