// Stand-in for the ThinkingData SDK's dynamic super properties callback (cn.thinkingdata.analytics;
// not served by any registry): TDAnalytics asks it for extra properties on every tracked event.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public interface TDDynamicSuperPropertiesHandler {
    JSONObject getDynamicSuperProperties();
}
