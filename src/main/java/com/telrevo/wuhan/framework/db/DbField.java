/*
 * Runtime-retained annotation on fields, readable by reflection, that declares a column's name,
 * SQL type, primary-key and auto-increment flags, nullability and default value.
 */
package com.telrevo.wuhan.framework.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库字段
 * 
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DbField {
    /**
     * @return 名称
     */
    public String name() default "";

    /**
     * @return 字段类型
     */
    public DataType type() default DataType.TEXT;

    /**
     * @return 是否为主键
     */
    public boolean isPrimaryKey() default false;

    /**
     * @return 是否自增长
     */
    public boolean isAutoIncrement() default false;

    /**
     * @return 是否可为空
     */
    public boolean isNull() default true;

    /**
     * @return 默认值
     */
    public String value() default "";

    // Column types offered by type(); a field that sets nothing is TEXT, nullable, not a key and
    // not auto-incrementing.
    public static enum DataType {
        INTEGER, BIGINT, REAL, TEXT, BLOB, DOUBLE, FLOAT
    }

}
