// Stand-in for the Singular SDK's device attribution callback (com.singular.sdk; not served by any
// registry): receives the attribution info as a map (e.g. "network" -> "Organic").
package com.singular.sdk;

import java.util.Map;

public interface SingularDeviceAttributionHandler {
    void onDeviceAttributionInfoReceived(Map<String, Object> attributionInfo);
}
