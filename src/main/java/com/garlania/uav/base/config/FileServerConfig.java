/*
 * Holds the connection settings for a remote file server: host, port, user, password and the
 * upload root directory. Spring Boot binds each setting through its setter from properties under
 * the "file-server" prefix. Relaxed names apply, so file-server.root-dir fills rootDir, and any
 * property left out of the configuration stays null.
 */
package com.garlania.uav.base.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 文件服务器（远程上传）配置
 */
@Configuration
@ConfigurationProperties(
        prefix = "file-server"
)
public class FileServerConfig {

    /**
     * 主机
     */
    private String host;

    /**
     * SSH端口
     */
    private Integer port;

    /**
     * 用户
     */
    private String user;

    /**
     * 密码
     */
    private String pass;

    /**
     * 上传根目录
     */
    private String rootDir;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }
}
