/*
 * Aggregate over several file systems: combined total and available sizes, a usage ratio kept as
 * text, and the per-mount FileSystem entries. Lombok supplies the accessors and both constructors.
 */
package com.garlania.uav.metrics.oshi.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 文件系统表
 */
@Data
@Accessors(chain = false)
@AllArgsConstructor
@NoArgsConstructor
public class FileSystemTable {

    /**
     * 总存储大小
     */
    private double total;
    /**
     * 可用存储大小
     */
    private double available;
    /**
     * 利用率
     */
    private String ratio;
    /**
     * 文件系统信息
     */
    private List<FileSystem> list;

    /**
     * Each list entry prints through FileSystem's own toString, so the nested entries show all
     * their fields.
     */
    @Override
    public String toString() {
        return "FileSystemTable{" +
                "total=" + total +
                ", available=" + available +
                ", ratio='" + ratio + '\'' +
                ", list=" + list +
                '}';
    }
}
