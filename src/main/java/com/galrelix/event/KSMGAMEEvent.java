package com.galrelix.event;

import com.galrelix.model.KSMGAMEIReference;
import com.galrelix.util.KSMGAMEBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class KSMGAMEEvent extends KSMGAMEIReference {
    public KSMGAMEEventTrack mEventTrack;
    public String mEventName;
    public String mEventAction;
    private final List<Object> mList = new ArrayList<>();

    public KSMGAMEEvent() {
    }

    public KSMGAMEEvent(KSMGAMEEventTrack track, String action) {
        this.mEventTrack = track;
        this.mEventAction = action;
    }

    public KSMGAMEEvent(String name, String action) {
        this.mEventName = name;
        this.mEventAction = action;
    }

    public KSMGAMEEvent(String name, String action, Object... values) {
        this.mEventName = name;
        this.mEventAction = action;
        if (values != null) {
            this.mList.addAll(Arrays.asList(values));
        }
    }

    public void clean() {
        this.mEventName = null;
        this.mEventTrack = null;
        this.mEventAction = null;
        this.mList.clear();
    }

    public boolean getBool(int idx) {
        return this.mList.size() > idx && null != this.mList.get(idx) ? (Boolean) this.mList.get(idx) : false;
    }

    public int getCount() {
        return this.mList.size();
    }

    public double getDouble(int idx) {
        return this.mList.size() > idx && null != this.mList.get(idx) ? (Double) this.mList.get(idx) : 0.0D;
    }

    public int getInt() {
        return this.getInt(0);
    }

    public int getInt(int idx) {
        return this.mList.size() > idx && null != this.mList.get(idx) ? (Integer) this.mList.get(idx) : 0;
    }

    public long getLong(int idx) {
        return this.mList.size() > idx && null != this.mList.get(idx) ? (Long) this.mList.get(idx) : 0L;
    }

    public Object getObject() {
        return this.getObject(0);
    }

    public Object getObject(int idx) {
        return this.mList.size() > idx ? this.mList.get(idx) : null;
    }

    public String getString() {
        return this.getString(0);
    }

    public String getString(int idx) {
        return this.mList.size() > idx && null != this.mList.get(idx) ? this.mList.get(idx).toString() : "";
    }

    public void resetData(KSMGAMEEventTrack track, String action, Object value0, Object value1, Object value2, Object value3) {
        this.mEventTrack = track;
        this.mEventAction = action;
        this.mList.clear();
        if (value0 != null) {
            this.mList.add(value0);
        }

        if (value1 != null) {
            this.mList.add(value1);
        }

        if (value2 != null) {
            this.mList.add(value2);
        }

        if (value3 != null) {
            this.mList.add(value3);
        }

    }

    public void resetData(String name, String action, Object object) {
        this.mEventName = name;
        this.mEventAction = action;
        this.mList.clear();
        this.mList.add(object);
    }

    public void resetData(String name, String action, Object value0, Object value1, Object value2, Object value3) {
        this.mEventName = name;
        this.mEventAction = action;
        this.mList.clear();
        if (value0 != null) {
            this.mList.add(value0);
        }

        if (value1 != null) {
            this.mList.add(value1);
        }

        if (value2 != null) {
            this.mList.add(value2);
        }

        if (value3 != null) {
            this.mList.add(value3);
        }

    }

    public void resetData(String name, String action, String eventName, KSMGAMEBundle bundle) {
        this.mEventName = name;
        this.mEventAction = action;
        this.mList.clear();
        this.mList.add(eventName);
        this.mList.add(bundle);
    }

    public void resetData(String name, String action, String eventName, JSONObject json) {
        this.mEventName = name;
        this.mEventAction = action;
        this.mList.clear();
        this.mList.add(eventName);
        this.mList.add(json);
    }
}
