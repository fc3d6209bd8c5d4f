/*
 * Maps one-byte firmware type codes to named firmware kinds, each with a display remark. The
 * terminal module and terminal microcontroller use the negative codes -2 and -1, and 100 and 101
 * still fit in a signed byte.
 */
package com.garlania.uav.lib.util.s19.common;

import com.garlania.uav.lib.exception.CustomizedException;

public enum FirmwareType {
    菱电发动机((byte) 1, "菱电发动机"),
    新风发动机((byte) 2, "新风发动机"),
    凯龙后处理((byte) 3, "凯龙后处理"),
    菱电汽体机((byte) 4, "菱电汽体机"),
    HU((byte) 9, "HU"),
    T_SIM800V((byte) 100, "T-SIM800V"),
    T_M3((byte) 101, "T-M3"),
    终端模块((byte) -2, "终端模块"),
    终端单片机((byte) -1, "终端单片机");

    private byte type;
    private String remark;

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    FirmwareType(byte type, String remark) {
        this.type = type;
        this.remark = remark;
    }

    /**
     * Scans values() in order and returns the first constant whose code equals the byte. Any
     * unlisted code, such as 5, throws CustomizedException.
     */
    public static FirmwareType getFirmwareType(byte type) {
        FirmwareType[] types = FirmwareType.values();
        for (FirmwareType firmwareType : types) {
            if (firmwareType.getType() == type) {
                return firmwareType;
            }
        }
        throw new CustomizedException("固件类型无效");
    }
}
