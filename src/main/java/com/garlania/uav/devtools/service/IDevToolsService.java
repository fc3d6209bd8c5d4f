package com.garlania.uav.devtools.service;

import com.garlania.uav.devtools.pojo.TableCol;
import com.garlania.uav.lib.constant.Remote;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * devtools顶层接口
 *
 */
public interface IDevToolsService {

    /**
     * 插入数据
     * @param sql sql语句
     * @return 返回影响行数
     */
    public Integer insertSql(String sql);

    /**
     * 删除数据
     * @param sql sql语句
     * @return 返回影响行数
     */
    public Integer deleteSql(String sql);

    /**
     * 更新数据
     * @param sql sql语句
     * @return 返回影响行数
     */
    public Integer updateSql(String sql);

    /**
     * 查询数据
     * @param sql sql语句
     * @return 返回数据集合
     */
    public List<LinkedHashMap<String, Object>> queryBySql(String sql);

    /**
     * 查询表字段
     * @param table 表名称
     * @return 返回表字段
     */
    public List<TableCol> queryTableColumn(String table);

    /**
     * 远程执行Linux命令
     * @param remote 远程Linux主机信息
     * @param command Linux命令
     * @return 集合形式命令执行结果
     */
    public List<String> execCommand(Remote remote, String command);

    /**
     * 远程执行Linux命令
     * @param host 主机地址
     * @param port 端口
     * @param user 用户
     * @param password 密码
     * @param command Linux命令
     * @return 集合形式命令执行结果
     */
    public List<String> execCommand(String host, Integer port, String user, String password, String command);

    /**
     * 远程创建目录
     * @param host 主机地址
     * @param password 密码
     * @param dir 目录
     */
    void mkdir(String host, String password, String dir);

    /**
     * 远程创建目录
     * @param remote 远程Linux服务器
     * @param dir 目录
     */
    void mkdir(Remote remote, String dir);

    /**
     * 远程上传文件
     * @param remote 服务器地址
     * @param inputStream 流文件
     * @param path 远程路径
     * @param fileName 文件
     */
    void upload(Remote remote, InputStream inputStream, String path, String fileName);

    /**
     * 远程上传文件
     * @param inputStream 转成流的文件
     * @param path 远程路径
     * @param fileName 文件
     * @param host IP地址
     * @param port 端口
     * @param user 用户
     * @param password 密码
     */
    void upload(InputStream inputStream, String path, String fileName, String host, Integer port, String user, String password);

    /**
     * 远程下载文件
     * @param remote 远程主机信息
     * @param path 路径
     * @param fileName 文件名称
     * @return 流文件
     */
    public InputStream download(Remote remote, String path, String fileName);

    /**
     * 远程下载文件
     * @param path 路径
     * @param fileName 文件名称
     * @param host 主机地址
     * @param port 端口
     * @param user 用户
     * @param password 密码
     * @return 流文件
     */
    public InputStream download(String path, String fileName, String host, Integer port, String user, String password);

    /**
     * Redis命令
     * @param command Redis命令
     * @return 执行结果
     */
    public Object operate(String command);
}
