/*
 * MyBatis Generator hook that writes Javadoc for generated models. The class comment is the
 * class's short name, a colon and the table remarks. Each field comment is the label
 * MapperPlugin.label produces for its column.
 */
package com.garlania.uav.generator.artifact.mapper;

import java.util.Properties;

import org.mybatis.generator.api.CommentGenerator;
import org.mybatis.generator.api.IntrospectedColumn;
import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.TopLevelClass;

/**
 * 实体注释生成：类注释为“实体名: 表注释”，字段注释为列注释
 */
public class MapperCommentGenerator implements CommentGenerator {

    /**
     * Accepts no options; any properties given in the generator configuration are ignored.
     */
    @Override
    public void addConfigurationProperties(Properties properties) {
    }

    @Override
    public void addModelClassComment(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        // Null remarks become an empty string, so a class User on a table commented 系统用户 gets " *
        // User: 系统用户", and a table with no comment gets " * User: ".
        String remarks = introspectedTable.getRemarks() == null ? "" : introspectedTable.getRemarks();
        topLevelClass.addJavaDocLine("/**");
        topLevelClass.addJavaDocLine(" * " + topLevelClass.getType().getShortName() + ": " + remarks);
        topLevelClass.addJavaDocLine(" */");
    }

    @Override
    public void addFieldComment(Field field, IntrospectedTable introspectedTable, IntrospectedColumn introspectedColumn) {
        field.addJavaDocLine("/**");
        // The text depends entirely on MapperPlugin.label, so changing that method changes every
        // generated field comment.
        field.addJavaDocLine(" * " + MapperPlugin.label(introspectedColumn));
        field.addJavaDocLine(" */");
    }
}
