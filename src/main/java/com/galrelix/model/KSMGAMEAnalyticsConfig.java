/*
 * Holds one analytics event rule read from JSON and derives runtime keys and value lists from it.
 * GetEventKey builds the key once from the name, time rule and ecpm condition and caches it.
 * SetKeyValue derives the index and S keys from that key, and the list getters parse their JSON
 * arrays lazily.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.annotation.JSONField;
import com.galrelix.constant.KSMGAMEConditionType;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.util.KSMGAMEString;

import java.util.List;

// 配置事件
public class KSMGAMEAnalyticsConfig {
    @JSONField(name = "EventName")
    public String EventName; // 事件名字

    @JSONField(name = "TimeType")
    public int TimeType = 0; // 时间类型

    @JSONField(name = "TimeValue")
    public int TimeValue = 0; // 小时为单位

    @JSONField(name = "ConditionType")
    public int ConditionType = 0; // 条件类型

    @JSONField(name = "Evaluator")
    public String Evaluator = ""; // 其他条件

    @JSONField(name = "FirebaseValue")
    public String FirebaseValue = ""; // firebase value

    @JSONField(name = "SingularValue")
    public String SingularValue = ""; // singular value

    @JSONField(name = "Status")
    public int Status = 1; // 状态

    public transient String EventKey;
    public transient String EventKeyIdx;
    public transient String EventSingularKey;
    public transient String EventSingularKeyIdx;
    private transient List<Double> mFirebaseList; // firebase list
    private transient List<Double> mSingularList; // singular list

    public String GetEventKey() {
        if (!KSMGAMEString.IsNullOrEmpty(EventKey)) {
            return EventKey;
        }
        // The builder is shared through KSMGAMEString and cleared before and after use, so nothing
        // else may use it while this runs.
        KSMGAMEString.StringBuilder().setLength(0);
        KSMGAMEString.StringBuilder().append(EventName);
        if (TimeType == 101) {
            KSMGAMEString.StringBuilder().append("Day");
        } else if (TimeType == 102) {
            KSMGAMEString.StringBuilder().append("New");
            // Example: EventName Ad, TimeType 102 and TimeValue 24 give AdNew24h; other TimeType
            // values add nothing.
            KSMGAMEString.StringBuilder().append(TimeValue).append("h");
        }
        // 条件
        if (ConditionType == KSMGAMEConditionType.CEcpm) {
            KSMGAMEString.StringBuilder().append("Ecpm");
            String[] arr = KSMGAMEString.SplitStr(Evaluator);
            // Two parts append the second part and four parts append the second and fourth, with
            // dots turned into underscores, e.g. 0.5 and 1.2 give Ecpm0_5to1_2e; any other count
            // gives Ecpme.
            if (arr.length == 2) {
                KSMGAMEString.StringBuilder().append(arr[1].replace('.', '_'));
            } else if (arr.length == 4) {
                KSMGAMEString.StringBuilder().append(arr[1].replace('.', '_')).append("to").
                        append(arr[3].replace('.', '_'));
            }
            KSMGAMEString.StringBuilder().append("e");
            // Rewrites Evaluator itself, and only on a build, not on cached calls.
            Evaluator = Evaluator.replace(KSMGAMEParamValues.Ecpm, "#{ecpm}");
        }
        EventKey = KSMGAMEString.StringBuilder().toString();
        KSMGAMEString.StringBuilder().setLength(0);
        return EventKey;
    }

    public List<Double> GetFirebaseList() {
        // Returns null when FirebaseValue is empty; once parsed, the list is kept even if
        // FirebaseValue changes later.
        if (mFirebaseList == null && !KSMGAMEString.IsNullOrEmptyList(FirebaseValue)) {
            mFirebaseList = JSON.parseArray(FirebaseValue, Double.class);
        }
        return mFirebaseList;
    }

    public List<Double> GetSingularList() {
        if (mSingularList == null && !KSMGAMEString.IsNullOrEmptyList(SingularValue)) {
            mSingularList = JSON.parseArray(SingularValue, Double.class);
        }
        return mSingularList;
    }

    public void SetKeyValue() {
        EventKey = GetEventKey();
        // Example: the key AdDay gives AdDayIdx, AdDayS and AdDaySIdx.
        EventKeyIdx = EventKey + "Idx";
        EventSingularKey = EventKey + "S";
        EventSingularKeyIdx = EventSingularKey + "Idx";
    }
}
