/*
 * Room type converters that map a Date to its epoch-millisecond Long and back, passing null
 * through unchanged in both directions.
 */
package com.galrelix.room.util;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room 类型转换器，用于在数据库存储和应用层之间转换复杂数据类型
 */
public class KSMGAMEConverters {
    /**
     * 将数据库存储的Long类型时间戳转换为Date对象
     */
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * 将Date对象转换为Long类型时间戳用于数据库存储
     */
    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
