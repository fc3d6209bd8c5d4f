package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 进程
 */
@Data
@Accessors(chain = false)
@AllArgsConstructor
@NoArgsConstructor
public class Process {
    /**
     * pid
     */
    private int pid;
    /**
     * cpu占用率
     */
    private double cpuRatio;
    /**
     * 内存占用率
     */
    private double memoryRatio;
    /**
     * VSZ
     */
    private String vsz;
    /**
     * RSS
     */
    private String rss;
    /**
     * 名称
     */
    private String name;

}
