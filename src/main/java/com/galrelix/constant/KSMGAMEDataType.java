/*
 * Integer tags for value kinds: None as 0, then 1 to 9. Tags are plain ints inlined into callers,
 * so both sides comparing a tag must be compiled against the same numbers.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMEDataType {

    final public static int None = 0;
    final public static int Int = 1;
    final public static int Long = 2;
    final public static int Double = 3;
   final public static int Bool = 4;
   final public static int Json = 5;
    final public static int String = 6;
    final public static int JsonObj = 7;
    final public static int NBundle = 8;
    final public static int Bundle = 9;
}
