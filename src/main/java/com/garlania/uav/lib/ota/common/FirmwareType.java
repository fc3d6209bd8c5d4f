/*
 * Enumerates firmware types, each pairing a numeric code with a text label, and maps a code back
 * to its constant.
 */
package com.garlania.uav.lib.ota.common;

import com.garlania.uav.lib.exception.CustomizedException;

/**
 * 固件类型
 */
public enum FirmwareType {
    菱电汽油机_旧(0x01, "菱电汽油机_旧"),
    新风发动机(0x02, "新风发动机"),
    凯龙后处理(0x03, "凯龙后处理"),
    菱电气体机_旧(0x04, "菱电气体机_旧"),
    菱电汽油机_新(0x05, "菱电汽油机_新"),
    菱电气体机_新(0x06, "菱电气体机_新"),
    联电小康(0x07, "联电小康"),
    保养模块(0x08, "保养模块"),
    仪表(0x09, "仪表"),
    云内动力博世系统(0x0A, "云内动力博世系统"),
    玉柴动力博世系统(0x0B, "玉柴动力博世系统"),
    玉柴动力德尔福系统(0x0C, "玉柴动力德尔福系统"),
    联电蜂巢(0x0D, "联电蜂巢"),
    博世(0x0E, "博世"),
    终端模块(0xFE, "终端模块"),
    终端单片机(0xFF, "终端单片机"),
    ;
    private int type;
    private String remark;

    public int getType() {
        return type;
    }

    /**
     * The setters change the shared enum constant itself, so a change is seen by every user and by
     * getFirmwareType lookups.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    FirmwareType(int type, String remark) {

        this.type = type;
        this.remark = remark;

    }

    /**
     * Linear search over all constants; a code with no constant, such as 0x10, throws
     * CustomizedException instead of returning null.
     */
    public static FirmwareType getFirmwareType(int type) {
        FirmwareType[] types = FirmwareType.values();
        for (FirmwareType firmwareType : types) {
            if (firmwareType.getType() == type) {
                return firmwareType;
            }
        }

        throw new CustomizedException("固件类型无效");
    }

}
