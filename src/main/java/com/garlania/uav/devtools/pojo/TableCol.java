/*
 * Holds one table column's metadata: name, type, comment, key type, nullability and default. All
 * six values are kept as plain strings with no parsing, so the nullability is text rather than a
 * boolean and the type is the raw type string.
 */
package com.garlania.uav.devtools.pojo;

/**
 * 数据库表字段信息
 */
public class TableCol {

    /** 字段名称 */
    private String columnName;

    /** 字段类型 */
    private String columnType;

    /** 字段注释 */
    private String columnComment;

    /** 键类型 */
    private String columnKey;

    /** 是否可为空 */
    private String isNullable;

    /** 默认值 */
    private String columnDefault;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public void setColumnComment(String columnComment) {
        this.columnComment = columnComment;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public void setColumnKey(String columnKey) {
        this.columnKey = columnKey;
    }

    /**
     * Text, not a boolean, so callers must compare the string themselves to decide whether the
     * column accepts null.
     */
    public String getIsNullable() {
        return isNullable;
    }

    public void setIsNullable(String isNullable) {
        this.isNullable = isNullable;
    }

    public String getColumnDefault() {
        return columnDefault;
    }

    public void setColumnDefault(String columnDefault) {
        this.columnDefault = columnDefault;
    }
}
