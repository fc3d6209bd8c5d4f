package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 硬盘信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Disk {
    /**
     * 硬盘数量
     */
    private int count;
    /**
     * 硬盘总容量
     */
    private long total;
    /**
     * 硬盘总容量显示文本
     */
    private String totalStr;
    /**
     * 累计读取量
     */
    private long readBytes;
    /**
     * 累计读取量显示文本
     */
    private String readStr;
    /**
     * 累计写入量
     */
    private long writeBytes;
    /**
     * 累计写入量显示文本
     */
    private String writeStr;
}
