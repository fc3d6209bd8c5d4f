/*
 * Plain holder for SMTP sending settings: server, port, encoding, account and password. Encoding
 * starts as UTF-8 and every other field starts as null until set. Port is a boxed Integer, so an
 * unset port stays null rather than 0.
 */
package com.garlania.uav.mail.entity;

/**
 * 邮件发送配置（取自系统设置）
 */
public class MailConfig {

    /**
     * SMTP服务器
     */
    private String server;

    /**
     * SMTP端口
     */
    private Integer port;

    /**
     * 邮件编码
     */
    private String encoding = "UTF-8";

    /**
     * 邮件账号
     */
    private String username;

    /**
     * 邮件账号密码（密文）
     */
    private String password;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
