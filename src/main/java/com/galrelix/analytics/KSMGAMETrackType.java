/*
 * Integer codes for tracking back ends, kept as constants of a source-only annotation.
 */
package com.galrelix.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMETrackType {
    int AF = 4;
    int BP = 6;
    int DT = 3;
    int FB = 1;
    int FB_SS_DT = 7;
    int SS = 2;
    int TD = 5;
}
