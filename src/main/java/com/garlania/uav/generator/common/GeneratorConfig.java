/*
 * Holds one generation request: the table and POJO names, the package and save path for each
 * artifact kind, database connection settings and the flags genService and genController. Lombok's
 * @Data supplies accessors, equals, hashCode and toString. @AllArgsConstructor takes every field
 * in declaration order, and the no-arg constructor keeps the field defaults. Strings default to ""
 * and the save paths to the standard source roots, so unset values are empty rather than null.
 * uiPropertyList has no default and stays null until it is set.
 */
package com.garlania.uav.generator.common;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 生成配置参数
 *
 */
public @Data @AllArgsConstructor @NoArgsConstructor class GeneratorConfig implements Serializable {
    /**
     * Serialized instances only deserialize into a class with this same value.
     */
    private static final long serialVersionUID = -6793854351721509248L;

    /**
     * 表名
     */
    protected String tableName = "";

    /**
     * 表对应的java pojo名称
     */
    protected String pojoName = "";

    /**
     * 项目路径
     */
    protected String projectPath = "";

    /**
     * pojo包路径
     */
    protected String pojoPackage = "";

    /**
     * pojo生成的java文件路径
     */
    protected String pojoSavePath = "src/main/java";

    /**
     * mapper包路径
     */
    protected String mapperPackage = "";

    /**
     * mapper生成的java文件路径
     */
    protected String mapperSavePath = "src/main/java";

    /**
     * mapper xml包路径
     */
    protected String mapperXmlPackage = "";

    /**
     * mapper xml生成的文件路径
     */
    protected String mapperXmlSavePath = "src/main/resources";

    /**
     * service包路径
     */
    protected String servicePackage = "";

    /**
     * service生成的java文件路径
     */
    protected String serviceSavePath = "src/main/java";

    /**
     * controller 项目路径
     */
    protected String controllerProjectPath = "";

    /**
     * controller 包路径
     */
    protected String controllerPackage = "";

    /**
     * controller 生成的java文件路径
     */
    protected String controllerSavePath = "src/main/java";

    /**
     * ui项目路径
     */
    protected String uiProjectPath = "";


    /**
     * ui-vue property列表
     */
    protected List<UiProperty> uiPropertyList;

    /**
     * 数据库配置
     */
    protected String dbUser = "";
    /**
     * Like the other strings, the connection settings default to empty, not null.
     */
    protected String dbPass = "";
    protected String driverClassName = "";
    protected String url = "";

    /**
     * 是否生成service
     */
    protected boolean genService = false;

    /**
     * 是否生成controller
     */
    protected boolean genController = false;


}
