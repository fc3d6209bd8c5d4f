/*
 * Exposes the code generator over HTTP under /generator. One POST takes a JSON generation config,
 * and a GET reports whether a filesystem path exists. The table, column and connection endpoints
 * take the JDBC user, password, driver class and URL as request parameters. Each handler hands its
 * inputs straight to IGeneratorService (or FileUtil) and wraps the result in a RestResponse with
 * status 200 and the success message. Nothing is caught here, so any exception the service throws
 * leaves the handler instead of producing a response.
 */
package com.garlania.uav.generator.controller;

import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.generator.service.IGeneratorService;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.FileUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stateless apart from the injected service, so handlers can run concurrently; every request opens
 * and closes its own database connection inside the service.
 */
@RestController
@RequestMapping("/generator")
public class GeneratorController {
    /**
     * The only collaborator for the database work; the connection and whitelist rules live in its
     * implementation.
     */
    @Autowired
    private IGeneratorService generatorService;

    /**
    * 生成源码
    */
    @RequestMapping(value = "" , method = RequestMethod.POST)
    public RestResponse generatorCode(@RequestBody GeneratorConfig config){
        // The config is passed on unchanged; the service rejects a null config and a driver or URL
        // outside the application's own data source by throwing.
        generatorService.generator( config);
        // Reached only when generation returned without throwing, so a 200 here means the
        // generator finished; no details of the generated output are returned.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功");
    }

    /**
     * 校验项目路径是否存在
     * @param projectPath
     * @return
     */
    @RequestMapping(value = "/project/path" , method = RequestMethod.GET)
    public RestResponse validateProPath(@RequestParam(value = "projectPath") String projectPath){
        // The payload is the boolean from FileUtil.exists for the client-supplied path, so a
        // missing path still gives status 200 with false rather than an error.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功" ,FileUtil.exists(projectPath));
    }

    /**
     * 加载数据库表
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableNamePattern 表名 可以为空
     * @return
     */
    @RequestMapping(value = "/tables" , method = RequestMethod.POST)
    public RestResponse loadTables(@RequestParam String dbUser,
                                   @RequestParam String dbPass,
                                   @RequestParam String driverClass,
                                   @RequestParam String url,
                                   @RequestParam(required = false) String schemaPattern,
                                   @RequestParam(required = false) String tableNamePattern){
        // Omitted schemaPattern and tableNamePattern arrive as null and are forwarded as null; the
        // payload is the list of table names only.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功" ,
                generatorService.loadTables(dbUser, dbPass, driverClass, url, schemaPattern, tableNamePattern));
    }

    /**
     * 加载数据库表信息
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableNamePattern 表名 可以为空
     * @return
     */
    @RequestMapping(value = "/table/info" , method = RequestMethod.POST)
    public RestResponse loadTableInfo(@RequestParam String dbUser,
                                   @RequestParam String dbPass,
                                   @RequestParam String driverClass,
                                   @RequestParam String url,
                                   @RequestParam(required = false) String schemaPattern,
                                   @RequestParam(required = false) String tableNamePattern){
        // Same inputs as loadTables, but each table comes back as a TableInfo carrying the
        // catalog, schema, type and remarks columns of the metadata row.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功" ,
                generatorService.loadTableInfo(dbUser, dbPass, driverClass, url, schemaPattern, tableNamePattern));
    }

    /**
     * 根据表名加载表列
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableName 表名 可以为空
     * @return
     */
    @RequestMapping(value = "/columns" , method = RequestMethod.POST)
    public RestResponse loadColumns(@RequestParam String dbUser,
                                             @RequestParam String dbPass,
                                             @RequestParam String driverClass,
                                             @RequestParam String url,
                                             @RequestParam(required = false) String schemaPattern,
                                             @RequestParam(required = false) String tableName){
        // tableName is used by the service as a metadata name pattern, so SQL wildcards such as %
        // or _ in it can match columns of several tables.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功" ,
                generatorService.loadColumns(dbUser, dbPass, driverClass, url, schemaPattern, tableName));
    }

    /**
     * 根据表名获取表列详细信息
     * @param dbUser
     * @param dbPass
     * @param driverClass jdbc驱动类
     * @param url jdbc连接
     * @param schemaPattern
     * @param tableName 表名 可以为空
     * @return
     */
    @RequestMapping(value = "/table/columns" , method = RequestMethod.POST)
    public RestResponse loadTableColumns(@RequestParam String dbUser,
                                             @RequestParam String dbPass,
                                             @RequestParam String driverClass,
                                             @RequestParam String url,
                                             @RequestParam(required = false) String schemaPattern,
                                             @RequestParam(required = false) String tableName){
        // Returns one TableColumnInfo per column, filled by reflection from the metadata row,
        // instead of the simplified UiProperty list of /columns.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功" ,
                generatorService.loadTableColumns(dbUser, dbPass, driverClass, url, schemaPattern, tableName));
    }

    /**
    * 测试数据库连接是否正常
    * @param dbUser
    * @param dbPass
    * @param driverClass jdbc驱动类
    * @param url jdbc连接
    * @return
    */
    @RequestMapping(value = "/testing/conn" , method = RequestMethod.POST)
    public RestResponse testConn( @RequestParam(value = "dbUser") String dbUser,
                                  @RequestParam(value = "dbPass") String dbPass,
                                  @RequestParam(value = "driverClass") String driverClass,
                                  @RequestParam(value = "url") String url){
        // The payload is true whenever this line returns; an unreachable database or a rejected
        // driver or URL throws inside the service instead of yielding false.
        return new RestResponse(HttpStatus.OK.value() ,"操作成功" ,generatorService.testConnect(dbUser, dbPass, driverClass, url));
    }
}
