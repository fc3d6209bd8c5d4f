/*
 * Lists the columns of the result set from JDBC DatabaseMetaData.getColumns, in that order, each
 * with the Java type its value is held as and a description. The main method prints a commented
 * field declaration for each constant, producing field text in the shape of TableColumnInfo.
 */
package com.garlania.uav.generator.common;

import com.garlania.uav.lib.util.StringUtil;

public enum TableColumnEnum {

    TABLE_CAT(String.class , "表类别（可为 null）"),
    TABLE_SCHEM(String.class , "表模式（可为 null）"),
    TABLE_NAME(String.class , "表名称"),
    COLUMN_NAME(String.class , "列名称"),
    DATA_TYPE(Integer.class , "来自java.sql.Types的SQL类型"),
    TYPE_NAME(String.class , "数据源依赖的类型名称，对于 UDT，该类型名称是完全限定的"),
    COLUMN_SIZE(Integer.class , "列的大小"),
    BUFFER_LENGTH(Integer.class , "未被使用"),
    DECIMAL_DIGITS(Integer.class , "小数部分的位数。对于 DECIMAL_DIGITS 不适用的数据类型，则返回 Null。"),
    NUM_PREC_RADIX(Integer.class , "基数（通常为 10 或 2）"),
    NULLABLE(Integer.class , "是否允许使用 NULL, 1: columnNoNulls - 可能不允许使用 NULL 值; 2: columnNullable - 明确允许使用 NULL 值"),
    REMARKS(String.class , "描述列的注释（可为 null）"),
    COLUMN_DEF(String.class , "该列的默认值，当值在单引号内时应被解释为一个字符串（可为 null）"),
    SQL_DATA_TYPE(Integer.class , "未使用"),
    SQL_DATETIME_SUB(Integer.class , "未使用"),
    CHAR_OCTET_LENGTH(Integer.class , "对于 char 类型，该长度是列中的最大字节数"),
    ORDINAL_POSITION(Integer.class , "表中的列的索引（从 1 开始）"),
    IS_NULLABLE(String.class , "ISO 规则用于确定列是否包括 null; 1 YES --- 如果参数可以包括 NULL; 2 NO --- 如果参数不可以包括 NULL; 3 空字符串 --- 如果不知道参数是否可以包括 null"),
    SCOPE_CATALOG(String.class , "表的类别，它是引用属性的作用域（如果 DATA_TYPE 不是 REF，则为 null）"),
    SCOPE_SCHEMA(String.class , "表的模式，它是引用属性的作用域（如果 DATA_TYPE 不是 REF，则为 null）"),
    SCOPE_TABLE(String.class , "表名称，它是引用属性的作用域（如果 DATA_TYPE 不是 REF，则为 null）"),
    SOURCE_DATA_TYPE(Short.class , "不同类型或用户生成 Ref 类型、来自 java.sql.Types 的 SQL 类型的源类型（如果 DATA_TYPE 不是 DISTINCT 或用户生成的 REF，则为 null）"),
    IS_AUTOINCREMENT(String.class , "指示此列是否自动增加; YES --- 如果该列自动增加; NO --- 如果该列不自动增加; 空字符串 --- 如果不能确定该列是否是自动增加参数");

    //type: 表列类型
    private Class type;
    //description: 注释
    private String description;

    public Class getType() {
        return type;
    }

    /**
     * Each enum constant is a single shared instance, so a setter changes its type or description
     * for every caller in the JVM.
     */
    public void setType(Class type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    TableColumnEnum(Class type, String description) {
        this.type = type;
        this.description = description;
    }


    public static void main(String[] args) {
        // Constants are printed in declaration order, which keeps the printed fields in result-set
        // column order.
        for (TableColumnEnum columnEnum : TableColumnEnum.values()) {
            // Output goes to standard error, so capturing only standard out yields nothing.
            System.err.println("/**\n"+
                    "  * " + columnEnum.getDescription() + "\n"+
                    "  */");
            // getName yields the fully qualified type, such as java.lang.Integer, and the constant
            // name becomes a lower camel field name, as TABLE_NAME becomes tableName.
            System.err.println("private " + columnEnum.getType().getName() + " "+ StringUtil.upperUnderscoreToLowerCamel(columnEnum.name())+";");
            System.err.println();
        }
    }
}
