package com.galrelix.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEEventAction {
    String Empty = "";

    String UserDStaticJson = "StaticCommonPropertiesJson";
    String TrackNBundle = "TrackNBundle";
    String UserDynamicJson = "LogActionPublicEventJson";
    String Track = "Track";
    String TrackTimerJson = "TrackTimerJson";
    String TrackJson = "TrackJson";
    String UserNBundle = "UserPropertiesNBundle";
    String UserOnceNBundle = "UserPropertiesOnceNBundle";
    String UserAddNBundle = "UserPropertiesAdd";
    String UserJson = "UserPropertiesJson";
    String UserAddJson = "UserPropertiesAddJson";
    String UserOnceJson = "UserPropertiesOnceJson";
    String AdRevenue = "AdRevenue";

    String Revenue = "Revenue";
    String IsDebug = "IsDebug";
    String RelayEvent = "EventNormal";
    String RelayException = "LogException";
    String RelayExceptionStr = "LogExceptionStr";
    String RelayPerfStart = "LogPerfStart";
    String RelayPerfStop = "LogPerfStop";
    String RelayEventBundle = "LogEvent";
    String RelayEventNBundle = "LogEvent_NFBundle";
    String RelayEventJSON = "LogEvent_JSON";
    String RelayEventJSONStr = "LogEvent_JSONStr";
    String RelayEventHP = "LogEvent_HP";
    String RelayEventObject = "LogEvent_Object";
    String RelayEventAdInfo = "LogEvent_AdInfo";
    String RelayLog = "LogNormal";
    String Permission = "Permission";

    String Pay = "Pay";
    String UserProperty = "UserProperty";

    String UserOnceModelBase = "UserPropertiesOnceModelBase";

    String GetAdId = "GetAdId";

    String MapKey = "mapKey";
}
