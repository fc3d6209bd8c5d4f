/*
 * Lombok data holder for one mounted file system. It keeps the available and total sizes as
 * doubles, each with a display string, and the usage ratio only as text.
 */
package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 文件系统
 */
@Data
@Accessors(chain = false)
@AllArgsConstructor
@NoArgsConstructor
public class FileSystem {
    /**
     * 挂载点
     */
    private String mount;
    /**
     * 可用存储大小
     */
    private double available;
    /**
     * 可用存储大小文本
     */
    private String availableStr;
    /**
     * 总存储大小
     */
    private double total;
    /**
     * 总存储大小文本
     */
    private String totalStr;
    /**
     * 利用率
     */
    private String ratio;

    /**
     * This toString is written by hand, so Lombok does not generate one. It prints every field and
     * puts the string fields in single quotes.
     */
    @Override
    public String toString() {
        return "FileSystem{" +
                "mount='" + mount + '\'' +
                ", available=" + available +
                ", availableStr='" + availableStr + '\'' +
                ", total=" + total +
                ", totalStr='" + totalStr + '\'' +
                ", ratio='" + ratio + '\'' +
                '}';
    }
}
