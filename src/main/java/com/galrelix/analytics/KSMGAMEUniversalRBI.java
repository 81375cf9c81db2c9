/*
 * Turns game and ad activity (online time, retention days, ad shows and closes, level ends, ad
 * revenue) into threshold-based analytics events sent to Firebase or Singular, with Singular
 * falling back to an AppsFlyer adapter. setEventName finds the enabled configs for an event name
 * and applies their time window. setAnalytics then adds to a stored per-event total, compares it
 * with the config's next target, and calls sendData to build and dispatch the event. Events
 * produced before the Firebase base reports init finished wait in a synchronized queue. A timer
 * started by init drains that queue one bundle at a time and reports online time every 5 seconds,
 * minus time spent paused. initApp sets the first-open time that init's day count reads and the
 * gameTime that the first timer tick reads.
 */
package com.galrelix.analytics;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.constant.KSMGAMEAnalyzeType;
import com.galrelix.constant.KSMGAMEConditionType;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.model.KSMGAMEAnalyticsConfig;
import com.galrelix.util.KSMGAMEBundle;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.KSMGAMETimes;
import com.galrelix.util.debug.KSMGAMEDebug;
import com.galrelix.util.evaluator.KSMGAMEEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KSMGAMEUniversalRBI {
    public static final String TAG = "ksm_common_bi";
    /**
     * Holds bundles made by sRevenue and sendData while analytics is not ready; synchronized
     * because the timer thread removes entries while other calls add them.
     */
    private final List<KSMGAMEBundle> mEventBIList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Once true it stays true, so getIsInitAnalytics stops polling the Firebase base.
     */
    boolean isInitAnalytics = false;
    long mRunningDays = 0;
    boolean isPause = false;
    boolean isStartTime = false;
    boolean isLockRunAnalytics = false;
    long startPauseTime;
    /**
     * Paused milliseconds since the last timer tick; onResume adds to it and each tick resets it
     * to 0.
     */
    long pauseTime;
    /**
     * Timestamp of the last timer tick (or of initApp); the start of the next online interval.
     */
    private long gameTime;
    private JSONObject purchase_ids_List = null;
    private boolean isReadPurchase = false;
    /**
     * Set by intShow and rvShow, read by adClose to measure how long the ad was on screen.
     */
    private long adStartTime;

    private void initPurchase() {
    }

    /**
     * Reports the same elapsed milliseconds to both Online and OnlineOnce configs; curTime becomes
     * durTime for the TimeType 102 window check.
     */
    private void onLineGame(long time, long curTime) {
        setEventName(KSMGAMEParamValues.Online, time, curTime, 0);
        setEventName(KSMGAMEParamValues.OnlineOnce, time, curTime, 0);
    }

    public void adClose() {
        // AdsTime configs add up these milliseconds; setAnalytics compares the total against
        // targets given in seconds.
        long diffTime = KSMGAMETimes.CurrentTimeMillis() - adStartTime;

        setEventName(KSMGAMEParamValues.AdsTime, diffTime, 0, 0);
    }

    /**
     * Firebase receives the bundle's parameters, while Singular and the AppsFlyer fallback receive
     * only the event name; the bundle is recycled in every case, so callers must not use it
     * afterwards.
     */
    protected void analytics(KSMGAMEBundle bundle) {
        if (bundle.mEventType == KSMGAMEAnalyzeType.Firebase.getValue()) {
            if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
                KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(bundle.mEventName, bundle);
            }
        } else if (bundle.mEventType == KSMGAMEAnalyzeType.Singular.getValue()) {
            KSMGAMEAnalyticsBase base = KSMGAMEGameEntry.Adapter().analyticsBase("ksm_singular");
            if (base != null) {
                base.onEvent(bundle.mEventName);
            } else {
                base = (KSMGAMEAnalyticsBase) KSMGAMEGameEntry.Adapter().getBase("ksm_appsflyer");
                if (base != null) {
                    KSMGAMEDebug.LogD(TAG, "Appsflyer ", bundle.mEventName);
                    base.onEvent(bundle.mEventName);
                }
            }
        }
        // Recycled even when no backend was found, so such an event is dropped, not queued.
        bundle.recycle();
    }


    @Deprecated
    public void analytics(String eventName, String str_value) {
        // Skips the init check and the queue: the event goes straight to Firebase if the base
        // exists.
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.d_str_value, str_value);
        if (KSMGAMEGameEntry.KSMGAMEFBBase() != null) {
            KSMGAMEGameEntry.KSMGAMEFBBase().onEvent(eventName, bundle);
        }
        bundle.recycle();
        return;
    }

    public boolean getIsInitAnalytics() {
        if (!isInitAnalytics) {
            isInitAnalytics = KSMGAMEGameEntry.KSMGAMEFBBase() != null && KSMGAMEGameEntry.KSMGAMEFBBase().isInitFinished();
        }

        return isInitAnalytics;
    }


    public void init() {
        try {
            //Number of days the player has opened the app
            // 用户累计天数
            mRunningDays = KSMGAMETimes.DiffDays2(KSMGAMESetting.GetLong(KSMGAMEParamValues.S_First_Open_Time));
            KSMGAMEDebug.LogD(TAG, "running_days=", KSMGAMEDebug.LogStr(runningDays()), ",", KSMGAMEParamValues.S_First_Open_Time, "=", KSMGAMEDebug.LogStr(KSMGAMESetting.GetLong(KSMGAMEParamValues.S_First_Open_Time)));

            // The last reported day count is stored, so Retention fires only when the day changes;
            // e.g. stored 2 and now 3 sends Retention with 3, and later launches on day 3 skip
            // this block.
            if (runningDays() != KSMGAMESetting.GetLong(KSMGAMEParamValues.S_Running_Days)) {
                //存储的天数不等于 当前天数 ，进行累计；
                KSMGAMESetting.SetLong(KSMGAMEParamValues.S_Running_Days, runningDays());

                // Retention configs use addValue as the day number itself rather than adding it to
                // a total (see setAnalytics).
                setEventName(KSMGAMEParamValues.Retention, runningDays(), 0, 0);

                //Reset the Facebook app update flag
                KSMGAMESetting.SetBool(KSMGAMEParamValues.FB_APP_UPDATE, false);

                //Clear the per-day data
                KSMGAMEGameEntry.KSMGAMEUserMgr().cleanDayData();
            }

            // Lets onPause start recording pause time only after the timer exists.
            isStartTime = true;
            // timer task
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // While paused the tick does nothing, so pauseTime and gameTime carry over;
                    // e.g. last tick at 10000, pause from 12000 to 30000 gives pauseTime 18000,
                    // and a tick at 33000 reports 33000-10000-18000=5000 ms.
                    if (!isPause) {
                        // Defining the current time
                        long curTime = System.currentTimeMillis();
                        // Defining the variable to get time passed in the game
                        long diffTimes = curTime - gameTime - pauseTime;
                        // Sends at most one queued bundle per tick, so a backlog drains at one
                        // event every 5 seconds.
                        if (getIsInitAnalytics() && !isLockRunAnalytics && !mEventBIList.isEmpty()) {
                            isLockRunAnalytics = true;
                            KSMGAMEBundle bundle = mEventBIList.get(0);
                            mEventBIList.remove(bundle);
                            analytics(bundle);
                            isLockRunAnalytics = false;
                        }
                        onLineGame(diffTimes, curTime);
                        // Resetting both values makes the next tick measure only the new interval.
                        pauseTime = 0;
                        gameTime = curTime;
                    }
                }
            };
            //Starts onLineGame scheduler after 1s, will repeat every 5s
            new Timer().schedule(mTimerTask, 1000, 5000);

        } catch (Exception e) {
            // If an exception occurs before scheduling, no timer runs and online time is never
            // reported.
            KSMGAMEDebug.LogE(TAG, "init " + e.getMessage());
        }
    }

    public void initApp() {
        // Check if Bi already setup the app for the first time
        if (KSMGAMESetting.GetLong(KSMGAMEParamValues.S_First_Open_Time).longValue() == 0) {
            //Defining the current time
            long curTime = System.currentTimeMillis();

            //Storing current time
            KSMGAMESetting.SetLong(KSMGAMEParamValues.S_First_Open_Time, curTime);
        }

        // Reset on every call; the first tick measures online time from here.
        gameTime = System.currentTimeMillis();
    }

    public void intShow(double ecpm) {

        adStartTime = KSMGAMETimes.CurrentTimeMillis();
        // Counts one show; ecpm is passed on for configs whose condition tests ecpm.
        setEventName(KSMGAMEParamValues.IntShow, 1, 0, ecpm);
    }

    public void levelEnd() {
        setEventName(KSMGAMEParamValues.GameEnd, 1, 0, 0);
    }

    public void onPause() {
        isPause = true;
        // Pause start is recorded only after init has started the timer.
        if (isStartTime) {
            startPauseTime = System.currentTimeMillis();
        }
    }

    public void onResume() {
        // The startPauseTime check skips resumes with no recorded pause.
        if (isStartTime && startPauseTime > 0) {
            pauseTime = pauseTime + (System.currentTimeMillis() - startPauseTime);
        }
        isPause = false;
    }

    public void purchase_success(String purchase_id) {
        initPurchase();
        analytics("purchase_success_times",purchase_id);
        if (purchase_ids_List != null && purchase_ids_List.containsKey(purchase_id)) {
            analytics("purchase_redvenue_"+purchase_ids_List.getString(purchase_id),purchase_id);
        }
    }

    public long runningDays() {
        return mRunningDays;
    }

    public void rvShow(double ecpm) {
        adStartTime = KSMGAMETimes.CurrentTimeMillis();

        setEventName(KSMGAMEParamValues.RvShow, 1, 0, ecpm);
    }

    /**
     * Each threshold keeps its own stored running total. ecpm is added to it; once the total
     * exceeds the threshold, the event is sent with the whole total and the store is set to 0.
     * E.g. threshold 0.01, stored 0.008, ecpm 0.003 gives 0.011, which sends EventName_001 with
     * value 0.011.
     */
    protected void sRevenue(KSMGAMEAnalyticsConfig config, KSMGAMEAnalyzeType eventType, double ecpm) {
        List<Double> thresholdList = null;
        String str_name = "";
        if (eventType == KSMGAMEAnalyzeType.Firebase) {
            thresholdList = config.GetFirebaseList();
            str_name = "FF";
        } else if (eventType == KSMGAMEAnalyzeType.Singular) {
            thresholdList = config.GetSingularList();
            str_name = "SS";
        }
        if (thresholdList == null) {
            return;
        }
        for (int index = 0; index < thresholdList.size(); index++) {
            double threshold = thresholdList.get(index);
            // Drops the dot from the double's text, e.g. 0.01 gives "001" and 1.0 gives "10".
            String thresholdStr = String.valueOf(threshold).replace(".", "");
            String new_key = config.EventName + "_" + thresholdStr;
            String str_cache_key;
            // Only the Firebase pass of the 0.01 threshold of Total_Ads_Revenue uses this key.
            if (new_key.equals("Total_Ads_Revenue_001") && eventType == KSMGAMEAnalyzeType.Firebase) {
                // The Firebase pass uses this one cache key, without the FF prefix.
                str_cache_key = "TaichiTroasCache"; //该事件单独存储；
            } else {
                // The FF/SS prefix lets Firebase and Singular keep separate totals for the same
                // threshold.
                str_cache_key = str_name + new_key;
            }
            // Stored as float, so the total is rounded to float precision.
            float curRevenue = (float) (KSMGAMESetting.GetFloat(str_cache_key) + ecpm);

            if (curRevenue > threshold) {
                //累计足够预设的值了,发送事件
                KSMGAMEBundle bundle = KSMGAMEBundle.Create("currency", "USD"); //币种
                bundle.bundle().putDouble("value", curRevenue);
                bundle.mEventName = new_key;  //具体的事件名
                bundle.mEventType = eventType.getValue();
                if (getIsInitAnalytics()) {
                    analytics(bundle);
                } else {
                    mEventBIList.add(bundle);
                }
                //累计数值 再次置为0
                KSMGAMESetting.SetFloat(str_cache_key, 0);
            } else {
                KSMGAMESetting.SetFloat(str_cache_key, curRevenue); //缓存下来，下次合并使用
            }
        }
        return;
    }

    public void sendAdsRevenue(String adKey, double ecpm) {
        List<KSMGAMEAnalyticsConfig> configList = KSMGAMEGameEntry.KSMGAMEUserMgr().getAnalyticsConfigMapList(adKey);
        if (configList != null) {
            for (int i = 0; i < configList.size(); ++i) {
                KSMGAMEAnalyticsConfig item = configList.get(i);
                // Only enabled TimeType 103 configs are revenue configs; setEventName never routes
                // TimeType 103.
                if (item.Status == 1 && item.TimeType == 103) {
                    // 处理预设值
                    sRevenue(item, KSMGAMEAnalyzeType.Firebase, ecpm);
                    sRevenue(item, KSMGAMEAnalyzeType.Singular, ecpm);
                }
            }
        }
    }

    /**
     * Advances the stored index at eventName_key to key_idx+1 before sending, so the same target
     * is not sent again.
     */
    protected void sendData(KSMGAMEAnalyticsConfig config, String eventName_key, long key_idx, String unit_key, String str_key, double targetValue, double targetValue2, long curValue, KSMGAMEAnalyzeType eventType) {
        int iTargetValue = (int) targetValue2;
        //Increment note index by 1
        KSMGAMEGameEntry.KSMGAMEUserMgr().setNoteIdx(eventName_key, key_idx + 1, false);
        //发送事件
        String eventName = config.EventKey + iTargetValue + unit_key;
        // In Mi mode, GameEnd and Online configs get different event names chosen by TimeType.
        if (KSMGAMEGameEntry.KSMGAMEUserMgr().isMiBI()) {
            //针对Mi的特殊操作
            if (KSMGAMEString.Equals(config.EventName, KSMGAMEParamValues.GameEnd)) {
                if (config.TimeType == 102) {
                    eventName = "firstday_complete_" + iTargetValue;
                } else if (config.TimeType == 100) {
                    eventName = "game_complete_" + iTargetValue;
                }
            } else if (KSMGAMEString.Equals(config.EventName, KSMGAMEParamValues.Online)) {
                if (config.TimeType == 100) {
                    eventName = "duration_" + iTargetValue + unit_key;
                }
            }
        }
        // Defininf bundle and creating event
        KSMGAMEBundle bundle = KSMGAMEBundle.Create(KSMGAMEParamValues.d_str_value, String.valueOf((int) targetValue));
        bundle.mEventName = eventName;
        bundle.mEventType = eventType.getValue();
        // Sent now if analytics is ready, otherwise queued for the timer.
        if (getIsInitAnalytics()) {
            analytics(bundle);
        } else {
            mEventBIList.add(bundle);
        }

        KSMGAMEDebug.LogD(TAG, str_key, eventName, " targetValue=", KSMGAMEDebug.LogStr(targetValue), " targetValue2=", KSMGAMEDebug.LogStr(targetValue2), ",curCount =", KSMGAMEDebug.LogStr(curValue));

    }

    /**
     * Core threshold check for one config and one backend; returns early when the config's ecpm
     * condition fails or no target is reached.
     */
    protected void setAnalytics(KSMGAMEAnalyticsConfig config, long addValue, KSMGAMEAnalyzeType eventType, double ecpm) {
        if (config.ConditionType == KSMGAMEConditionType.CEcpm) {
            if (!KSMGAMEEvaluator.GetBooleanResult(config.Evaluator, KSMGAMEParamValues.Ecpm, ecpm)) {
                return;
            }
        }
        String eventName = config.EventKey;
        if (eventType == KSMGAMEAnalyzeType.Singular) {
            eventName = config.EventSingularKey;
        }
        // Each backend has its own count key, so Firebase and Singular totals advance
        // independently.
        long noteCount = KSMGAMEGameEntry.KSMGAMEUserMgr().getNoteCount(eventName); // 累计值
        boolean isRetention = config.EventName.equals(KSMGAMEParamValues.Retention); //是否为留存
        // 留存时直接使用传入的天数
        long curValue = addValue;
        if (!isRetention) {
            //累计
            curValue += noteCount;
            // Non-retention totals are saved before the target check, so they grow even when
            // nothing is sent.
            KSMGAMEGameEntry.KSMGAMEUserMgr().setNoteCount(eventName, curValue, false);
        }
        // eventName now names the index key, which sendData advances.
        eventName = config.EventKeyIdx;
        if (eventType == KSMGAMEAnalyzeType.Singular) {
            eventName = config.EventSingularKeyIdx;
        }
        int targetIndex = KSMGAMEGameEntry.KSMGAMEUserMgr().getNoteIdx(eventName).intValue();
        //选择预设值
        List<Double> targetList = null;
        if (eventType == KSMGAMEAnalyzeType.Firebase) {
            targetList = config.GetFirebaseList();
        } else if (eventType == KSMGAMEAnalyzeType.Singular) {
            targetList = config.GetSingularList();
        }

        boolean isSend = false;
        double targetValue = 0;
        double targetValue2 = 0;
        String unit_key = "n"; //无单位
        String str_key = "BI Firebase ";
        if (eventType == KSMGAMEAnalyzeType.Singular) {
            str_key = "BI Singular ";
        }
        if (targetList != null) {
            // Retention ignores the index: it sends when the day count equals any day in the list;
            // with no match nothing is sent.
            if (config.EventName.equals(KSMGAMEParamValues.Retention)) {
                unit_key = "d";
                for (int i = 0; i < targetList.size(); ++i) {
                    targetValue2 = targetList.get(i);  //值
                    if (targetValue2 == curValue) {
                        isSend = true;
                        //Running days
                        KSMGAMEDebug.LogD(TAG, str_key, "Day", KSMGAMEDebug.LogStr(curValue));
                        break;
                    }
                }
                targetValue = targetValue2;
            } else if (targetIndex < targetList.size()) {
                targetValue2 = targetList.get(targetIndex); // 比较值
                if (config.EventName.equals(KSMGAMEParamValues.AdsTime)) {
                    unit_key = "s"; //second
                    // Targets are seconds and totals are milliseconds; e.g. target 30 sends when
                    // the total exceeds 30000.
                    targetValue = targetValue2 * 1000;
                    if (curValue > targetValue) {
                        isSend = true;
                    }
                } else if (config.EventName.equals(KSMGAMEParamValues.Online) || config.EventName.equals(KSMGAMEParamValues.OnlineOnce)) {
                    unit_key = "m"; //minute
                    // Targets are minutes; e.g. target 5 sends when online time exceeds 300000 ms.
                    targetValue = targetValue2 * 60 * 1000;
                    if (curValue > targetValue) {
                        if (KSMGAMEGameEntry.KSMGAMEUserMgr().isMiBI()) {
                            if (config.EventName.equals(KSMGAMEParamValues.Online) && config.TimeType == 100) {
                                //最后一条上报值
                                if (targetIndex > 0 && targetIndex == targetList.size() - 1) {
                                    targetValue2 = targetList.get(targetIndex - 1); //获取上一条的值
                                    unit_key = "m+";
                                }
                            }
                        }
                        isSend = true;
                    }
                } else {
                    // = ==
                    if (curValue == targetValue2) {
                        targetValue = targetValue2;
                        isSend = true;
                    }
                }
            }
        }

        if (isSend) {
            sendData(config, eventName, targetIndex, unit_key, str_key, targetValue, targetValue2, curValue, eventType);
        }
        return;
    }

    protected void setEventName(String eventName, long addValue, long durTime, double ecpm) {
        //Call module data with the same event name
        List<KSMGAMEAnalyticsConfig> configList = KSMGAMEGameEntry.KSMGAMEUserMgr().getAnalyticsConfigMapList(eventName);
        if (configList != null) {
            for (int i = 0; i < configList.size(); ++i) {
                //Get the list of the same event name
                KSMGAMEAnalyticsConfig item = configList.get(i);
                if (item.Status == 1) //开关
                {
                    // TimeType 100 and 101 always apply; TimeType 102 applies only within
                    // TimeValue hours of first open; other types are ignored here.
                    if (item.TimeType == 100
                            || item.TimeType == 101
                    ) {
                        setFirebaseAnalytics(item, addValue, ecpm);
                        setSingularAnalytics(item, addValue, ecpm);
                    } else if (item.TimeType == 102) {
                        long firstOpenTime = KSMGAMESetting.GetLong(KSMGAMEParamValues.S_First_Open_Time);
                        // A durTime of 0 means now; onLineGame passes the tick time instead.
                        if (durTime == 0) {
                            durTime = KSMGAMETimes.CurrentTimeMillis();
                        }
                        long time = durTime;
                        // E.g. TimeValue 24 gives a window of 86400000 ms after first open.
                        if (time - firstOpenTime <= item.TimeValue * 3600000L) {
                            //首次打开后 TimeValue 小时内
                            setFirebaseAnalytics(item, addValue, ecpm);
                            setSingularAnalytics(item, addValue, ecpm);
                        }
                    }
                }
            }
        }
    }

    protected void setFirebaseAnalytics(KSMGAMEAnalyticsConfig config, long addValue, double ecpm) {
        // A config without a Firebase list is skipped for Firebase.
        if (config.GetFirebaseList() == null) {
            return;
        }
        setAnalytics(config, addValue, KSMGAMEAnalyzeType.Firebase, ecpm);
        return;
    }

    protected void setSingularAnalytics(KSMGAMEAnalyticsConfig config, long addValue, double ecpm) {
        // A config without a Singular list is skipped for Singular.
        if (config.GetSingularList() == null) {
            return;
        }
        setAnalytics(config, addValue, KSMGAMEAnalyzeType.Singular, ecpm);
        return;
    }

}
