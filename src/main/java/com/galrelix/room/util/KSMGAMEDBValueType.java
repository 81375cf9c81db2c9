package com.galrelix.room.util;

/**
 * 用于记录数据保存类型
 */
public enum KSMGAMEDBValueType {
    /**
     * 布尔类型值
     */
    BOOLEAN,
    /**
     * 整数类型值
     */
    INTEGER,
    /**
     * 字符串类型值
     */
    STRING,
    /**
     * 双精度浮点数类型值
     */
    DOUBLE,
}
