/*
 * Provides an analytics facade whose level, purchase, page, custom-event and lifecycle hooks all
 * do nothing here, plus one process-wide delegate slot. A subclass overrides the hooks it needs
 * and registers itself with setDelegate. After that, any caller reaches it through the static
 * getDelegate.
 */
package com.galrelix.analytics.um;

import java.util.HashMap;
import java.util.Map;

public class KSMGAMEUMBase {
    /**
     * Shared by every caller and null until setDelegate runs, so results of getDelegate need a
     * null check before use.
     */
    static KSMGAMEUMBase _ourInstance;

    public void setUserLevelAndroid(HashMap paramInfo) {
    }

    public void buy(String pid, int num, float price) {

    }

    public void pay(double money, double coin, int source) {

    }

    public void bonus(int coin, int source) {

    }

    public void startLevel(final String level) {

    }

    public void finishLevel(final String level) {

    }

    public void failLevel(final String level) {

    }

    public void onUMPage(final boolean isEnter, final String pageName) {

    }

    public void onEvent(final String eId) {

    }

    public void onEvent(final float id, final String value, final int count) {

    }

    public void onEventCalculation(final String eventId, Map<String, String> map, final int count) {

    }

    public void onEventCount(final String eventId, HashMap<String, String> map) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onKillProcess() {

    }

    public void setMUPlayerLevel(final int level) {

    }

    public String getUTDID(){return "";}

    public void initData(){}

    public static KSMGAMEUMBase getDelegate() {
        return _ourInstance;
    }

    protected void setDelegate(KSMGAMEUMBase instance) {
        _ourInstance = instance;
    }
}
