/*
 * Holds an analytics event's type, with the ad revenue event name kept as a shared constant.
 */
package com.galrelix.analytics.model;

import com.galrelix.model.KSMGAMEModelBase;

public class KSMGAMEAnalyticsModel extends KSMGAMEModelBase{
    public static final String AdRevenue = "AdRevenue";

    public String eventType;
}
