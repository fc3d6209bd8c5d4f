/*
 * Lists memory address ranges for three firmware types, keyed by a type byte. Each range also
 * carries a flag saying whether a CRC is to be appended. getRangesByFirmwareType collects the
 * matching constants in declaration order, so type 0x04 yields three ranges. The setters change
 * the shared enum constants for the whole JVM.
 */
package com.garlania.uav.lib.util.s19;

import java.util.ArrayList;
import java.util.List;

public enum DataRange {
    菱电汽油机_1((byte) 0x01, 0x00010000L, 0x0009FFFFL, false, "菱电汽油机ECU - 第1段"),
    菱电汽油机_2((byte) 0x01, 0x000A0000L, 0x000AFFFFL, false, "菱电汽油机ECU - 第2段"),

    菱电气体机_1((byte) 0x04, 0x00010000L, 0x0009FFFFL, false, "菱电气体机ECU - 第1段"),
    菱电气体机_2((byte) 0x04, 0x000A0000L, 0x000DFFFFL, false, "菱电气体机ECU - 第2段"),
    菱电气体机_3((byte) 0x04, 0x00140000L, 0x0017FFFFL, false, "菱电气体机ECU - 第3段"),

    新风_1((byte) 0x02, 0x00100000L, 0x0016742BL, true, ""),
    新风_2((byte) 0x02, 0x00300000L, 0x0032ABC7L, true, ""),
    新风_3((byte) 0x02, 0x00A00008L, 0x00A015B7L, false, "");


    private Byte firmwareType;
    private Long start;
    private Long end;
    /**
     * The false default is always replaced, since the only constructor assigns every field.
     */
    private boolean appendCrc = false;
    private String remark;

    /**
     * Comparing against the Byte field unboxes it. A type with no constants returns an empty list,
     * not null, and a fresh list is built on each call.
     */
    public static List<DataRange> getRangesByFirmwareType(byte type) {
        List<DataRange> ranges = new ArrayList<>();
        for (DataRange range : DataRange.values()) {
            if (range.firmwareType == type)
                ranges.add(range);
        }
        return ranges;
    }

    DataRange(Byte firmwareType, Long start, Long end, boolean appendCrc, String remark) {
        this.firmwareType = firmwareType;
        this.start = start;
        this.end = end;
        this.appendCrc = appendCrc;
        this.remark = remark;
    }

    public Byte getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(Byte firmwareType) {
        this.firmwareType = firmwareType;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public boolean isAppendCrc() {
        return appendCrc;
    }

    public void setAppendCrc(boolean appendCrc) {
        this.appendCrc = appendCrc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
