/*
 * Holds a memory snapshot: physical total and available amounts, and swap total and used amounts.
 * Each is stored as a long with a matching display string, and Lombok supplies the accessors,
 * equals, hashCode and both constructors.
 */
package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 内存
 */
@Data
@Accessors(chain = false)
@AllArgsConstructor
@NoArgsConstructor
public class Memory {

    /**
     * 内存总量
     */
    private long total;

    /**
     * 内存总量显示文本
     */
    private String totalStr;

    /**
     * 当前可用内存
     */
    private long available;

    /**
     * 可用内存显示文本
     */
    private String availableStr;

    /**
     * 交换区总量
     */
    private long swapTotal;

    /**
     * 交换区总量显示文本
     */
    private String swapTotalStr;

    /**
     * 当前交换区使用量
     */
    private long swapUsed;

    /**
     * 当前交换区使用量显示文本
     */
    private String swapUsedStr;

    /**
     * This toString replaces the one Lombok would generate. It prints all eight fields, with the
     * raw numbers unquoted and the display strings in single quotes.
     */
    @Override
    public String toString() {
        return "Memory{" +
                "total=" + total +
                ", totalStr='" + totalStr + '\'' +
                ", available=" + available +
                ", availableStr='" + availableStr + '\'' +
                ", swapTotal=" + swapTotal +
                ", swapTotalStr='" + swapTotalStr + '\'' +
                ", swapUsed=" + swapUsed +
                ", swapUsedStr='" + swapUsedStr + '\'' +
                '}';
    }

}
