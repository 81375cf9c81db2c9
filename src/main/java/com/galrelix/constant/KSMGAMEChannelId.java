/*
 * Integer channel IDs, BI_HP as 0 and BI_MI as 1, inlined at compile time.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEChannelId {
    final public static int BI_HP = 0;
    final public static int BI_MI = 1;
}
