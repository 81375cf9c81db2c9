/*
 * Assigns int codes 1 to 3 to login types; SOURCE retention drops the annotation after compiling.
 */
package com.galrelix.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KSMGAMELoginType {
    int LoginType_FB = 1;
    int LoginType_OPPO = 2;
    int LoginType_SHAREIT = 3;
}
