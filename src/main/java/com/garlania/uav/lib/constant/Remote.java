/*
 * Holds host, port, user and password for a remote connection, and Lombok's all-args constructor
 * takes them in that order.
 */
package com.garlania.uav.lib.constant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 远程主机连接信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Remote {
    private String host;
    private Integer port;
    private String user;
    private String password;
}
