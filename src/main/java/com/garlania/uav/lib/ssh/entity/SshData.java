/*
 * Holds SSH host, port, user and password; Lombok generates the accessors, equals, hashCode,
 * toString and both constructors.
 */
package com.garlania.uav.lib.ssh.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * SSH连接信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SshData {
    private String host;
    private Integer port;
    private String user;
    private String password;
}
