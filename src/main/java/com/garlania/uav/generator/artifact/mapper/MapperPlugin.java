/*
 * Customizes MyBatis Generator output so each generated mapper interface extends a generic mapper
 * type, named by the plugin property mappers and parameterized with the record class, instead of
 * carrying its own single-table methods and XML statements. The generator calls these hooks for
 * each table. clientGenerated rewrites the interface, the client and sqlMap method hooks return
 * false to drop each basic statement, and the model hooks annotate the record class with table and
 * column mappings plus Excel annotations. The class-level hook adds the shared imports, so the
 * field hook only adds imports for annotations that some fields use.
 */
package com.garlania.uav.generator.artifact.mapper;

import java.util.List;

import org.mybatis.generator.api.IntrospectedColumn;
import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.Interface;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.api.dom.xml.XmlElement;

/**
 * 通用Mapper插件：Mapper接口继承属性mappers指定的通用Mapper，不生成单表增删改查语句；
 * 实体按项目风格加上@Table、@Id、@Column、@ExcelProperty等注解
 */
public class MapperPlugin extends PluginAdapter {

    /**
     * Returning true with no checks keeps the plugin active whatever properties are set.
     */
    @Override
    public boolean validate(List<String> warnings) {
        return true;
    }

    /**
     * 列的显示名：列注释，无注释时为属性名
     */
    static String label(IntrospectedColumn column) {
        // Null and empty remarks both fall back to the Java property name, so a column with no
        // comment still gets a non-empty Excel header.
        String remarks = column.getRemarks();
        return remarks == null || remarks.isEmpty() ? column.getJavaProperty() : remarks;
    }

    @Override
    public boolean clientGenerated(Interface interfaze, IntrospectedTable introspectedTable) {
        FullyQualifiedJavaType modelType = new FullyQualifiedJavaType(introspectedTable.getBaseRecordType());
        FullyQualifiedJavaType mapperType = new FullyQualifiedJavaType(properties.getProperty("mappers"));
        interfaze.addImportedType(modelType);
        interfaze.addImportedType(mapperType);
        // The type argument is added after both imports are registered. A mappers value naming
        // BaseMapper and a record type Foo give the super interface BaseMapper<Foo>.
        mapperType.addTypeArgument(modelType);
        interfaze.addSuperInterface(mapperType);
        // A null table comment becomes an empty string, so the Javadoc line never contains the
        // text null.
        String remarks = introspectedTable.getRemarks() == null ? "" : introspectedTable.getRemarks();
        interfaze.addJavaDocLine("/**");
        interfaze.addJavaDocLine(" * " + interfaze.getType().getShortName() + ": " + remarks + "数据库操作Mapper，具体可参考mybatis-mapper文档使用");
        interfaze.addJavaDocLine(" */");
        // Returning true keeps the interface in the output; false would suppress the whole mapper.
        return true;
    }

    @Override
    public boolean modelBaseRecordClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        // These imports are added once per record class even when some annotations go unused, such
        // as ExcelIgnore on a table without a primary key.
        topLevelClass.addImportedType("javax.persistence.Table");
        topLevelClass.addImportedType("javax.persistence.Id");
        topLevelClass.addImportedType("javax.persistence.Column");
        topLevelClass.addImportedType("com.alibaba.excel.annotation.ExcelIgnore");
        topLevelClass.addImportedType("com.alibaba.excel.annotation.ExcelProperty");
        // The runtime-qualified name is used, so any catalog or schema prefix configured for
        // runtime appears in the Table annotation.
        topLevelClass.addAnnotation("@Table(name = \"" + introspectedTable.getFullyQualifiedTableNameAtRuntime() + "\")");
        return true;
    }

    @Override
    public boolean modelFieldGenerated(Field field, TopLevelClass topLevelClass, IntrospectedColumn introspectedColumn,
                                       IntrospectedTable introspectedTable, ModelClassType modelClassType) {
        // Key columns get Id, GeneratedValue when auto-increment, and ExcelIgnore, then return
        // early, so they never receive Column, ExcelProperty or Like.
        if (introspectedTable.getPrimaryKeyColumns().contains(introspectedColumn)) {
            field.addAnnotation("@Id");
            if (introspectedColumn.isAutoIncrement()) {
                topLevelClass.addImportedType("javax.persistence.GeneratedValue");
                field.addAnnotation("@GeneratedValue(generator = \"JDBC\")");
            }
            field.addAnnotation("@ExcelIgnore");
            return true;
        }
        // Only non-key string columns reach this point and get the Like annotation.
        if (introspectedColumn.isStringColumn()) {
            topLevelClass.addImportedType("com.garlania.uav.base.pojo.Like");
            field.addAnnotation("@Like");
        }
        field.addAnnotation("@Column(name = \"" + introspectedColumn.getActualColumnName() + "\")");
        // Double quotes in the label are backslash-escaped to keep the generated annotation
        // literal valid, so a remark 名称"A" is written as 名称\"A\".
        field.addAnnotation("@ExcelProperty(\"" + label(introspectedColumn).replace("\"", "\\\"") + "\")");
        return true;
    }

    /**
     * This hook and each client and sqlMap hook below return false, which drops that generated
     * method or XML element, leaving those operations to the inherited generic mapper.
     */
    @Override
    public boolean clientInsertMethodGenerated(Method method, Interface interfaze, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean clientDeleteByPrimaryKeyMethodGenerated(Method method, Interface interfaze, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean clientSelectByPrimaryKeyMethodGenerated(Method method, Interface interfaze, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean clientSelectAllMethodGenerated(Method method, Interface interfaze, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean clientUpdateByPrimaryKeyWithoutBLOBsMethodGenerated(Method method, Interface interfaze, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean clientUpdateByPrimaryKeyWithBLOBsMethodGenerated(Method method, Interface interfaze, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean sqlMapInsertElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean sqlMapDeleteByPrimaryKeyElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean sqlMapSelectByPrimaryKeyElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean sqlMapSelectAllElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean sqlMapUpdateByPrimaryKeyWithoutBLOBsElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {
        return false;
    }

    @Override
    public boolean sqlMapUpdateByPrimaryKeyWithBLOBsElementGenerated(XmlElement element, IntrospectedTable introspectedTable) {
        return false;
    }
}
