/*
 * Integer condition codes compared as plain ints. With SOURCE retention the annotation has no
 * runtime presence, and each constant is inlined into callers, so changing a value requires
 * recompiling them.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告开关
 */
@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEConditionType {
    final public static int None = 0;

    final public static int CType = 50000;
    final public static int CGameCount = 50101;
    final public static int CStage = 50102;
    final public static int CTime = 50201;
    final public static int CRoundCount = 50301;
    final public static int CEcpm = 50401;

    final public static int Old = 400;


}
