package com.garlania.uav.generator.service;

import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.generator.common.UiProperty;
import com.garlania.uav.generator.pojo.TableColumnInfo;
import com.garlania.uav.generator.pojo.TableInfo;

import java.util.List;

public interface IGeneratorService {

    /**
    * 源码生成器
    * @param config 配置信息
    */
    void generator(GeneratorConfig config);

    /**
     * 获取所有数据库表
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableNamePattern 表名称模式
     * @return
     */
    List<String> loadTables(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableNamePattern);

    /**
     * 获取所有数据库表信息
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableNamePattern 表名称模式
     * @return
     */
    List<TableInfo> loadTableInfo(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableNamePattern);

    /**
     * 根据表名获取表配置字段
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableName 表名
     * @return
     */
    List<UiProperty> loadColumns(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableName);

    /**
     * 根据表名获取表列详细信息
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableName 表名
     * @return
     */
    List<TableColumnInfo> loadTableColumns(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableName);

    /**
     * 数据库连接测试
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @return
     */
    boolean testConnect(String dbUser, String dbPass, String driverClass, String url);
}
