/*
 * Holds the JSON fields carried by an "Empty" Google Play Core event.
 */
package com.galrelix.google;

public class KSMGAMECallData {
    public String executeName;
    public String callBackName;
}
