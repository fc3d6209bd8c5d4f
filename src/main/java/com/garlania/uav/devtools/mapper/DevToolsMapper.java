package com.garlania.uav.devtools.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.devtools.pojo.DevTools;
import com.garlania.uav.devtools.pojo.TableCol;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * devtools实体类数据访问层
 *
 */
public interface DevToolsMapper extends CustomizedMapper<DevTools> {

    /**
     * 插入数据
     * @param sql sql语句
     * @return 返回影响行数
     */
    Integer insertSql(@Param("sql") String sql);

    /**
     * 删除数据
     * @param sql sql语句
     * @return 返回影响行数
     */
    Integer deleteSql(@Param("sql") String sql);

    /**
     * 更新数据
     * @param sql sql语句
     * @return 返回影响行数
     */
    Integer updateSql(@Param("sql") String sql);

    /**
     * 查询数据
     * @param sql sql语句
     * @return 返回数据集合
     */
     List<LinkedHashMap<String, Object>> queryBySql(@Param("sql") String sql);

    /**
     * 查询数据库表字段
     * @param table 表名称
     * @return 返回表字段信息
     */
    List<TableCol> queryTableColumn(@Param("table") String table);

}
