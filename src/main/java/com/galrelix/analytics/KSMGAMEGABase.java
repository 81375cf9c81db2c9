/*
 * Hooks for another analytics back end: value getters with fixed defaults, empty progress and
 * resource-flow event hooks, and string constants for progress states and remote keys.
 * ResourceType maps a numeric id to a label and is the flow-type parameter of onResourceAction.
 */
package com.galrelix.analytics;

import com.galrelix.ad.data.KSMGAMEAdInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KSMGAMEGABase extends KSMGAMEAnalyticsBase {
    public long getLongValue(final String key) {
        return getLongValue(key, 0);
    }

    public long getLongValue(final String key, final long def) {
        return def;
    }

    public String getStrValue(final String key) {
        return "";
    }

    public double getDouble(final String key) {
        return 0.0;
    }

    public void analyticsCMP() {}

    public void analyticsAdTaiChi(KSMGAMEAdInfo adInfo) {}

    /**
     * Both action hooks are empty here and do nothing unless a subclass overrides them.
     */
    public void onProcessAction(String status, final String world, final String level, final String id, final double score) {

    }

    public void onResourceAction(final ResourceType flowType, final String type, final float customCurrencyAmount, final String itemType, final String itemId) {

    }

    public enum ResourceType {
        Undefined("",0),
        Source("Source",1),
        Sink("Sink",2);
        private String value = null;
        private int id = 0;
        private ResourceType(String value, int id){
            this.value = value;
            this.id = id;
        }
        /**
         * Returns the label, so Undefined prints as an empty string instead of its constant name.
         */
        public String toString(){
            return this.value;
        }
        /**
         * Searches values() in order, and an unknown id such as 9 gives Undefined instead of
         * throwing. It takes an int, so it does not clash with the generated valueOf(String).
         */
        static public ResourceType valueOf(int id){
            for (ResourceType type :
                    ResourceType.values()) {
                if(type.id == id){
                    return type;
                }
            }
            return Undefined;
        }
    }

    /**
     * SOURCE retention removes the annotation after compiling, but its constants stay usable as
     * plain Strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessStatus {
        String Complete = "complete";
        String Fail = "fail";
        String Start = "start";
    }

    /**
     * Same pattern: remote key names grouped as String constants under a source-only annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteKey {
        String AdJson = "_ad_json";
        String EventJson = "_event_json";
        String MoreGameList = "MoreGameList";
        String StarFavorSplash = "star_favor_splash";
    }
}
