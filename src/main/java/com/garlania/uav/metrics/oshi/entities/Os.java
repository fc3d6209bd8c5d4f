package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 操作系统
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Os {
    /**
     * 主机名
     */
    private String hostName;
    /**
     * 系统名称
     */
    private String family;
    /**
     * 系统版本
     */
    private String version;
    /**
     * 系统位数
     */
    private int bitness;
    /**
     * 处理器
     */
    private String processor;
    /**
     * 系统运行时间
     */
    private String uptime;
}
