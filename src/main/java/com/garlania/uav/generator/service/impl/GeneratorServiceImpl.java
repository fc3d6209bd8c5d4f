/*
 * Serves metadata lookups and code generation over plain JDBC, limited to the database server the
 * application itself is configured with. Every connection is opened by getConnection, which first
 * runs checkDataSource against the spring.datasource driver class and URL, then loads the driver
 * and connects. generator applies the same check to the config's driver and URL before handing it
 * to a new Handler. Each metadata reader opens a fresh connection, copies rows from a
 * DatabaseMetaData result set into a list, turns SQLException into CustomizedException with
 * DB_QUERY, and releases resources in finally through close. No state is kept between calls
 * besides the two injected properties.
 */
package com.garlania.uav.generator.service.impl;

import com.garlania.uav.generator.artifact.Handler;
import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.generator.common.TableColumnEnum;
import com.garlania.uav.generator.common.UiProperty;
import com.garlania.uav.generator.pojo.TableColumnInfo;
import com.garlania.uav.generator.pojo.TableInfo;
import com.garlania.uav.generator.service.IGeneratorService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.ReflectUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class GeneratorServiceImpl implements IGeneratorService {
    private static final Logger log = LoggerFactory.getLogger(GeneratorServiceImpl.class);

    /**
     * The application's own driver class; checkDataSource requires the supplied driver class to
     * equal it exactly.
     */
    @Value("${spring.datasource.driver-class-name}")
    private String dataSourceDriverClass;

    /**
     * The application's own JDBC URL; checkDataSource derives from it the allowed server prefix
     * and the allowed query parameters.
     */
    @Value("${spring.datasource.url}")
    private String dataSourceUrl;

     @Override
    public void generator(GeneratorConfig config) {
        if(null == config){
            throw new CustomizedException(ErrorCode.PARAM_NULL,ErrorCode.PARAM_NULL.getMessage());
        }
        // Validates the target before any generation work starts, so a foreign driver or URL fails
        // with PARAM_ERROR and Handler never runs.
        checkDataSource(config.getDriverClassName(), config.getUrl());

        new Handler().executor(config);
    }

    @Override
    public List<String> loadTables(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableNamePattern) {
        Connection conn = null;
        ResultSet rs = null;
        try {

            conn = getConnection(dbUser, dbPass, driverClass, url);
            DatabaseMetaData md = conn.getMetaData();
            // The catalog is null and only rows of type TABLE are requested.
            rs = md.getTables(null, schemaPattern//可为NULL
                    , tableNamePattern//可为NULL--获取所有表信息
                    , new String[] { "TABLE" });

            List<String> tables = new ArrayList<>();
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
            return tables;
        }catch (SQLException e){
            // The driver's message is kept but the stack trace is not; the finally block still
            // runs before the exception leaves.
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage());
        }finally {
            // Runs after the return value is built as well as on failure, so the list is complete
            // before the result set is closed.
            close(conn,rs);
        }
    }


    @Override
    public List<TableInfo> loadTableInfo(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableNamePattern) {
        Connection conn = null;
        ResultSet rs = null;
        try {

            conn = getConnection(dbUser, dbPass, driverClass, url);
            DatabaseMetaData md = conn.getMetaData();
            rs = md.getTables(null, schemaPattern//可为NULL
                    , tableNamePattern//可为NULL--获取所有表信息
                    , new String[] { "TABLE" });

            List<TableInfo> tables = new ArrayList<>();
            while (rs.next()) {
                TableInfo tableInfo = new TableInfo();
                tableInfo.setTableCat(rs.getString("TABLE_CAT"));
                tableInfo.setTableSchem(rs.getString("TABLE_SCHEM"));
                tableInfo.setTableName(rs.getString("TABLE_NAME"));
                tableInfo.setTableType(rs.getString("TABLE_TYPE"));
                tableInfo.setRemarks(rs.getString("REMARKS"));
                tableInfo.setTypeSchem(rs.getString("TYPE_SCHEM"));
                tableInfo.setTypeName(rs.getString("TYPE_NAME"));
                tables.add(tableInfo);
            }
            return tables;
        }catch (SQLException e){
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage());
        }finally {
            close(conn,rs);
        }
    }

    @Override
    public List<UiProperty> loadColumns(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableName) {
        Connection conn = null;
        ResultSet rs = null;
        List<UiProperty>  properties =  new ArrayList<>();
        try {
            conn = getConnection(dbUser, dbPass, driverClass, url);
            DatabaseMetaData md= conn.getMetaData();
            rs = md.getColumns(null, schemaPattern, tableName, "%");
            while (rs.next()) {
                // The column name is uppercased before conversion, so the camel-case property name
                // does not depend on the case in which the database reports names.
                UiProperty property =  new UiProperty(StringUtil.upperUnderscoreToLowerCamel(rs.getString("COLUMN_NAME").toUpperCase())
                        ,rs.getString("TYPE_NAME"),rs.getInt("COLUMN_SIZE"),rs.getString("REMARKS"));
                properties.add(property);
            }
            return properties;
        }catch (SQLException e){
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage());
        }finally {
            close(conn,rs);
        }

    }


    @Override
    public List<TableColumnInfo> loadTableColumns(String dbUser, String dbPass, String driverClass, String url, String schemaPattern, String tableName) {
        Connection conn = null;
        ResultSet rs = null;
        List<TableColumnInfo> columnInfos =  new ArrayList<>();
        try {
            conn = getConnection(dbUser, dbPass, driverClass, url);
            DatabaseMetaData md= conn.getMetaData();

            // "%" matches every column, and tableName doubles as a pattern, so wildcards in it
            // pull columns from several tables into one list.
            rs = md.getColumns(null, schemaPattern, tableName, "%");
            Object value = null;
            while (rs.next()) {
                TableColumnInfo columnInfo = new TableColumnInfo();
                for (TableColumnEnum enm : TableColumnEnum.values()) {
                    // Reset on every constant so that a type matched by no case does not reuse the
                    // previous column's value.
                    value = null;
                    switch (enm.getType().getName()){
                        case "java.lang.String":
                            value = rs.getString(enm.name());
                            break;
                        case "java.lang.Integer":
                            // getInt and getShort return 0 for SQL NULL, and the boxed 0 passes
                            // the null check below, so such fields are set to 0 while null strings
                            // leave their field unset.
                            value = rs.getInt(enm.name());
                            break;
                        case "java.lang.Short":
                            value = rs.getShort(enm.name());
                            break;
                    }
                    if(null != value){
                        // The field name comes from the constant's name, so each TableColumnEnum
                        // constant needs a TableColumnInfo field of the matching camel-case name
                        // and type.
                        ReflectUtil.setFieldValue(columnInfo, StringUtil.upperUnderscoreToLowerCamel(enm.name()),value);
                    }
                }
                columnInfos.add(columnInfo);
            }
            return columnInfos;
        }catch (SQLException e){
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage());
        }finally {
            close(conn,rs);
        }

    }

    private void close(Connection conn, ResultSet rs) {
        try {
            if(rs != null){
                // The result set is closed before its connection.
                rs.close();
            }
            if(conn != null){
                conn.close();
            }
        } catch (SQLException e) {
            // Only a fixed message is logged, and the exception does not propagate, so the
            // caller's result or original exception is kept.
            log.error("释放数据库资源时发生异常");
        }
    }

    /**
     * 只允许本系统数据源的驱动和数据库服务器，url参数只能取本系统数据源url中的参数
     */
    private void checkDataSource(String driverClass, String url) {
        String server = dataSourceUrl.substring(0, dataSourceUrl.indexOf('/', dataSourceUrl.indexOf("//") + 2) + 1);
        // For the same example the allowed parameters are "useSSL=false" and "a=b"; each must
        // match a supplied parameter exactly as written.
        List<String> params = Arrays.asList(dataSourceUrl.substring(dataSourceUrl.indexOf('?') + 1).split("&"));
        // Because && binds tighter than ||, the parameter subset test applies only when the
        // supplied URL contains '?'; a supplied URL without parameters needs only the right driver
        // and server prefix.
        if (!dataSourceDriverClass.equals(driverClass) || null == url || !url.startsWith(server)
                || url.contains("?") && !params.containsAll(Arrays.asList(url.substring(url.indexOf('?') + 1).split("&")))) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "只能连接本系统的数据库");
        }
    }

    private Connection getConnection(String dbUser, String dbPass, String driverClass, String url) {
        // Runs before the driver is loaded, so a rejected target never reaches the driver or opens
        // a socket.
        checkDataSource(driverClass, url);
        try {
            Class.forName(driverClass);
            return DriverManager.getConnection(url, dbUser, dbPass);
        }catch (ClassNotFoundException e ){
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "驱动加载失败");
        }catch (SQLException e){
            // Both failures map to PARAM_ERROR with fixed messages, and the SQLException's own
            // text is dropped.
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "连接失败，请检查配置");
        }
    }

    @Override
    public boolean testConnect(String dbUser, String dbPass, String driverClass, String url) {
        Connection conn = null;
        try{
            conn = getConnection(dbUser, dbPass, driverClass, url);
            if(conn == null){
                throw new CustomizedException(ErrorCode.PARAM_ERROR, "连接失败，请检查配置");
            }
        }catch (CustomizedException e){
            // Rethrown unchanged so the caller sees the PARAM_ERROR raised by getConnection or by
            // the null check.
            throw e;
        }finally {
            if(null != conn){
                try {
                    conn.close();
                } catch (SQLException e) {
                    log.error("释放数据库资源时发生异常" ,e);
                }
            }
        }
        // Reached only after a connection was opened and closed, so this method reports failure by
        // throwing, never by returning false.
        return true;
    }
}
