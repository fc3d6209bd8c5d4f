/*
 * Holds one row of table metadata, with fields named after columns of the result set from JDBC
 * DatabaseMetaData.getTables, covering only part of that result set. All fields are strings that
 * start null, and the setters store values unchanged.
 */
package com.garlania.uav.generator.pojo;

/**
 * 数据库表信息
 */
public class TableInfo {

    /**
     * 表类别（可为 null）
     */
    private String tableCat;

    /**
     * 表模式（可为 null）
     */
    private String tableSchem;

    /**
     * 表名称
     */
    private String tableName;

    /**
     * 表类型
     */
    private String tableType;

    /**
     * 表注释
     */
    private String remarks;

    /**
     * 类型模式（可为 null）
     */
    private String typeSchem;

    /**
     * 类型名称（可为 null）
     */
    private String typeName;

    public String getTableCat() {
        return tableCat;
    }

    public void setTableCat(String tableCat) {
        this.tableCat = tableCat;
    }

    public String getTableSchem() {
        return tableSchem;
    }

    public void setTableSchem(String tableSchem) {
        this.tableSchem = tableSchem;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Holds the driver's type label, such as TABLE or VIEW, as a free string with no check against
     * a fixed set.
     */
    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    /**
     * A table with no comment may give null or an empty string here, so callers building labels
     * need a fallback.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTypeSchem() {
        return typeSchem;
    }

    public void setTypeSchem(String typeSchem) {
        this.typeSchem = typeSchem;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
