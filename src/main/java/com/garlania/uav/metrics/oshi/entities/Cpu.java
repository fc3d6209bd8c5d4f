/*
 * Lombok data holder for a CPU snapshot: uptime text, plus usage and idle ratios that each have a
 * display string.
 */
package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Cpu {
    /**
     * 系统运行时间
     */
    private String uptime;
    /**
     * 用户使用率
     */
    private double used;
    /**
     * 使用率显示文本
     */
    private String usedStr;
    /**
     * 系统空闲率
     */
    private double idle;
    /**
     * 空闲率显示文本
     */
    private String idleStr;
}
