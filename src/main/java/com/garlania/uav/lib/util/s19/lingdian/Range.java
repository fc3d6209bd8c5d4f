/*
 * Lists the address segments of the 菱电 ECU firmware images, each tagged with a firmware type,
 * flash address, start and end address, and a description. getRangesByFirmwareType filters the
 * constants by type, so callers get the segments of one image in declaration order. The fields can
 * be changed through setters. Each enum constant is a single shared instance, so any such change
 * is seen by every later lookup.
 */
package com.garlania.uav.lib.util.s19.lingdian;

import com.garlania.uav.lib.util.s19.common.FirmwareType;

import java.util.ArrayList;
import java.util.List;

public enum Range {
    菱电汽油机_1(FirmwareType.菱电发动机,  0x10000, 0x10000, 0x9FFFF, "菱电汽油机ECU - 第1段"),
    /**
     * The end is written as 0xB0000 - 1, which is 0xAFFFF, the last address before 0xB0000. In
     * every constant, flashAddress equals start.
     */
    菱电汽油机_2(FirmwareType.菱电发动机,  0xA0000, 0xA0000, 0xB0000 - 1, "菱电汽油机ECU - 第2段"),
    菱电气体机_1(FirmwareType.菱电汽体机,  0x10000, 0x10000, 0x9FFFF, "菱电气体机ECU - 第1段"),
    菱电气体机_2(FirmwareType.菱电汽体机,  0xA0000, 0xA0000, 0xDFFFF, "菱电气体机ECU - 第2段"),
    菱电气体机_3(FirmwareType.菱电汽体机,  0x140000, 0x140000, 0x17FFFF, "菱电气体机ECU - 第3段"),
    ;

    private FirmwareType firmwareType;
    private long flashAddress;
    private long start;
    private long end;
    private String remark;

    public static List<Range> getRangesByFirmwareType(FirmwareType type) {
        List<Range> ranges = new ArrayList<>();
        Range[] src = Range.values();
        for(Range range : src) {
            // The comparison calls equals on the constant's own type, so a null argument matches
            // nothing and yields an empty list.
            if(range.firmwareType.equals(type)) {
                ranges.add(range);
            }
        }

        return ranges;
    }

    Range(FirmwareType firmwareType, long flashAddress, long start, long end, String remark) {
        this.firmwareType = firmwareType;
        this.flashAddress = flashAddress;
        this.start = start;
        this.end = end;
        this.remark = remark;
    }

    public FirmwareType getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(FirmwareType firmwareType) {
        this.firmwareType = firmwareType;
    }

    public long getFlashAddress() {
        return flashAddress;
    }

    public void setFlashAddress(long flashAddress) {
        this.flashAddress = flashAddress;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
