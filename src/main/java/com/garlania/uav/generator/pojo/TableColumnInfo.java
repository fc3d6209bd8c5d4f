/*
 * Holds one row of column metadata from JDBC DatabaseMetaData.getColumns, with one field per
 * result-set column in result-set order. Every field is a wrapper type or a String, so a value
 * reported as SQL NULL is kept as null rather than zero, for example decimalDigits on a
 * non-numeric column. All fields start null, and every setter stores its argument unchanged with
 * no checks. The fields and their comments correspond one for one to the constants of
 * TableColumnEnum.
 */
package com.garlania.uav.generator.pojo;

/**
 * 数据库表列详细信息
 */
public class TableColumnInfo {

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
     * 列名称
     */
    private String columnName;

    /**
     * 来自java.sql.Types的SQL类型
     */
    private Integer dataType;

    /**
     * 数据源依赖的类型名称，对于 UDT，该类型名称是完全限定的
     */
    private String typeName;

    /**
     * 列的大小
     */
    private Integer columnSize;

    /**
     * 未被使用
     */
    private Integer bufferLength;

    /**
     * 小数部分的位数。对于 DECIMAL_DIGITS 不适用的数据类型，则返回 Null。
     */
    private Integer decimalDigits;

    /**
     * 基数（通常为 10 或 2）
     */
    private Integer numPrecRadix;

    /**
     * 是否允许使用 NULL, 1: columnNoNulls - 可能不允许使用 NULL 值; 2: columnNullable - 明确允许使用 NULL 值
     */
    private Integer nullable;

    /**
     * 描述列的注释（可为 null）
     */
    private String remarks;

    /**
     * 该列的默认值，当值在单引号内时应被解释为一个字符串（可为 null）
     */
    private String columnDef;

    /**
     * 未使用
     */
    private Integer sqlDataType;

    /**
     * 未使用
     */
    private Integer sqlDatetimeSub;

    /**
     * 对于 char 类型，该长度是列中的最大字节数
     */
    private Integer charOctetLength;

    /**
     * 表中的列的索引（从 1 开始）
     */
    private Integer ordinalPosition;

    /**
     * ISO 规则用于确定列是否包括 null; 1 YES --- 如果参数可以包括 NULL; 2 NO --- 如果参数不可以包括 NULL; 3 空字符串 --- 如果不知道参数是否可以包括 null
     */
    private String isNullable;

    /**
     * 表的类别，它是引用属性的作用域（如果 DATA_TYPE 不是 REF，则为 null）
     */
    private String scopeCatalog;

    /**
     * 表的模式，它是引用属性的作用域（如果 DATA_TYPE 不是 REF，则为 null）
     */
    private String scopeSchema;

    /**
     * 表名称，它是引用属性的作用域（如果 DATA_TYPE 不是 REF，则为 null）
     */
    private String scopeTable;

    /**
     * 不同类型或用户生成 Ref 类型、来自 java.sql.Types 的 SQL 类型的源类型（如果 DATA_TYPE 不是 DISTINCT 或用户生成的 REF，则为 null）
     */
    private Short sourceDataType;

    /**
     * 指示此列是否自动增加; YES --- 如果该列自动增加; NO --- 如果该列不自动增加; 空字符串 --- 如果不能确定该列是否是自动增加参数
     */
    private String isAutoincrement;

    public String getTableCat() {
        return tableCat;
    }

    public void setTableCat(String tableCat) {
        this.tableCat = tableCat;
    }

    /**
     * Named tableSchem, not tableSchema, after the TABLE_SCHEM result-set column.
     */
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

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Holds a java.sql.Types constant rather than a type name, so compare it with those constants
     * and use typeName for the database's own spelling.
     */
    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Being an Integer, this can be null, and unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(Integer columnSize) {
        this.columnSize = columnSize;
    }

    public Integer getBufferLength() {
        return bufferLength;
    }

    public void setBufferLength(Integer bufferLength) {
        this.bufferLength = bufferLength;
    }

    /**
     * Returns null, not zero, for types where decimal digits do not apply, so zero and absent stay
     * distinct.
     */
    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public Integer getNumPrecRadix() {
        return numPrecRadix;
    }

    public void setNumPrecRadix(Integer numPrecRadix) {
        this.numPrecRadix = numPrecRadix;
    }

    /**
     * This is the integer-code form of nullability. getIsNullable carries the same fact as YES, NO
     * or an empty string, and each getter reads only its own field.
     */
    public Integer getNullable() {
        return nullable;
    }

    public void setNullable(Integer nullable) {
        this.nullable = nullable;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The value is stored exactly as read, so a quoted string default still carries its single
     * quotes, and null means no default was reported.
     */
    public String getColumnDef() {
        return columnDef;
    }

    public void setColumnDef(String columnDef) {
        this.columnDef = columnDef;
    }

    public Integer getSqlDataType() {
        return sqlDataType;
    }

    public void setSqlDataType(Integer sqlDataType) {
        this.sqlDataType = sqlDataType;
    }

    public Integer getSqlDatetimeSub() {
        return sqlDatetimeSub;
    }

    public void setSqlDatetimeSub(Integer sqlDatetimeSub) {
        this.sqlDatetimeSub = sqlDatetimeSub;
    }

    public Integer getCharOctetLength() {
        return charOctetLength;
    }

    public void setCharOctetLength(Integer charOctetLength) {
        this.charOctetLength = charOctetLength;
    }

    /**
     * Positions start at 1, so subtract one before using this as a list index.
     */
    public Integer getOrdinalPosition() {
        return ordinalPosition;
    }

    public void setOrdinalPosition(Integer ordinalPosition) {
        this.ordinalPosition = ordinalPosition;
    }

    /**
     * This has three values: YES, NO, or an empty string for unknown. A plain equals check against
     * YES therefore treats unknown as not nullable.
     */
    public String getIsNullable() {
        return isNullable;
    }

    public void setIsNullable(String isNullable) {
        this.isNullable = isNullable;
    }

    public String getScopeCatalog() {
        return scopeCatalog;
    }

    public void setScopeCatalog(String scopeCatalog) {
        this.scopeCatalog = scopeCatalog;
    }

    public String getScopeSchema() {
        return scopeSchema;
    }

    public void setScopeSchema(String scopeSchema) {
        this.scopeSchema = scopeSchema;
    }

    /**
     * This matters only when dataType is REF; otherwise it is null, as are scopeCatalog and
     * scopeSchema.
     */
    public String getScopeTable() {
        return scopeTable;
    }

    public void setScopeTable(String scopeTable) {
        this.scopeTable = scopeTable;
    }

    /**
     * Short rather than Integer, matching the type TableColumnEnum gives SOURCE_DATA_TYPE.
     */
    public Short getSourceDataType() {
        return sourceDataType;
    }

    public void setSourceDataType(Short sourceDataType) {
        this.sourceDataType = sourceDataType;
    }

    /**
     * Like getIsNullable, this is a string with an empty value for unknown rather than a boolean,
     * so code must handle three cases.
     */
    public String getIsAutoincrement() {
        return isAutoincrement;
    }

    public void setIsAutoincrement(String isAutoincrement) {
        this.isAutoincrement = isAutoincrement;
    }
}
