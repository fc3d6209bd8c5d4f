/*
 * Table of address windows used to split firmware into sections, with one group of constants per
 * FirmwareType. Every bound is a multiple of 64 KiB (65536 bytes) and end is the last byte
 * address: the first entry covers 65536 to 10 * 65536 - 1 = 655359. In every entry flashAddress
 * equals start. getRangesByFirmwareType returns the entries of one type in declaration order, and
 * Ld uses that as the section order.
 */
package com.garlania.uav.lib.ota.s19.lingdian;

import com.garlania.uav.lib.ota.common.FirmwareType;

import java.util.ArrayList;
import java.util.List;

public enum Range {
    //  =========================== 菱电汽油 ==========================================
    菱电汽油机_旧_1(FirmwareType.菱电汽油机_旧, 64 * 1024, 64 * 1024, 10 * 64 * 1024 - 1, "菱电汽油机ECU - 第1段"),
    /**
     * Second old petrol window: 655360 to 720895, a single 64 KiB block; Ld's TYPE_ADDRESS 679760
     * falls inside it.
     */
    菱电汽油机_旧_2(FirmwareType.菱电汽油机_旧, 10 * 64 * 1024, 10 * 64 * 1024, 11 * 64 * 1024 - 1, "菱电汽油机ECU - 第2段"),
    //  =========================== 菱电汽油(新) ==========================================
    菱电汽油机_新_1(FirmwareType.菱电汽油机_新, 64 * 1024, 64 * 1024, 10 * 64 * 1024 - 1, "菱电汽油机(新)ECU - 第1段"),
    菱电汽油机_新_2(FirmwareType.菱电汽油机_新, 10 * 64 * 1024, 10 * 64 * 1024, 12 * 64 * 1024 - 1, "菱电汽油机(新)ECU - 第2段"),
    菱电汽油机_新_3(FirmwareType.菱电汽油机_新, 12 * 64 * 1024, 12 * 64 * 1024, 14 * 64 * 1024 - 1, "菱电汽油机(新)ECU - 第3段"),
    /**
     * The newer layouts skip blocks 14 to 19: the window before ends at 917503 and this one starts
     * at 20 * 65536 = 1310720.
     */
    菱电汽油机_新_4(FirmwareType.菱电汽油机_新, 20 * 64 * 1024, 20 * 64 * 1024, 22 * 64 * 1024 - 1, "菱电汽油机(新)ECU - 第4段"),
    菱电汽油机_新_5(FirmwareType.菱电汽油机_新, 22 * 64 * 1024, 22 * 64 * 1024, 24 * 64 * 1024 - 1, "菱电汽油机(新)ECU - 第5段"),

    //  =========================== 菱电气体 ==========================================
    菱电气体机_旧_1(FirmwareType.菱电气体机_旧, 1 * 64 * 1024, 1 * 64 * 1024, 10 * 64 * 1024 - 1, "菱电气体机ECU - 第1段"),
    /**
     * Second old gas window spans four blocks, 655360 to 917503.
     */
    菱电气体机_旧_2(FirmwareType.菱电气体机_旧, 10 * 64 * 1024, 10 * 64 * 1024, 14 * 64 * 1024 - 1, "菱电气体机ECU - 第2段"),
    菱电气体机_旧_3(FirmwareType.菱电气体机_旧, 20 * 64 * 1024, 20 * 64 * 1024, 24 * 64 * 1024 - 1, "菱电气体机ECU - 第3段"),
    //  =========================== 菱电气体(新) ==========================================
    菱电气体机_新_1(FirmwareType.菱电气体机_新, 1 * 64 * 1024, 1 * 64 * 1024, 10 * 64 * 1024 - 1, "菱电气体机(新)ECU - 第1段"),
    菱电气体机_新_2(FirmwareType.菱电气体机_新, 10 * 64 * 1024, 10 * 64 * 1024, 12 * 64 * 1024 - 1, "菱电气体机(新)ECU - 第2段"),
    菱电气体机_新_3(FirmwareType.菱电气体机_新, 12 * 64 * 1024, 12 * 64 * 1024, 14 * 64 * 1024 - 1, "菱电气体机(新)ECU - 第3段"),
    菱电气体机_新_4(FirmwareType.菱电气体机_新, 20 * 64 * 1024, 20 * 64 * 1024, 22 * 64 * 1024 - 1, "菱电气体机(新)ECU - 第4段"),
    菱电气体机_新_5(FirmwareType.菱电气体机_新, 22 * 64 * 1024, 22 * 64 * 1024, 24 * 64 * 1024 - 1, "菱电气体机(新)ECU - 第5段"),
    ;


    private FirmwareType firmwareType;
    private long flashAddress;
    private long start;
    private long end;
    private String remark;


    public static List<Range> getRangesByFirmwareType(FirmwareType firmwareType){
        List<Range> ranges = new ArrayList<>();
        for (Range range : Range.values()) {
            // The match uses equals, so a null firmware type yields an empty list.
            if(range.firmwareType.equals(firmwareType)){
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

    /**
     * The setters change the shared enum constant itself, so any new value is seen by every later
     * lookup in the same JVM.
     */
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
