/*
 * Lists the S-record types the S19 handling recognises and pairs each two-character tag with the
 * byte count of its address field. Data records S1, S2 and S3 carry 2-, 3- and 4-byte addresses.
 * The start-address records S9, S8 and S7 mirror them at 2, 3 and 4, and S0 and S5 are given 0.
 */
package com.garlania.uav.lib.util.s19.common;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

/**
 * 描述: S19文件记录类型
 */
public enum RecordType {
    /**
     * s19 文件说明
     */
    S0("S0", 0, ""),
    S1("S1", 2, ""),
    S2("S2", 3, ""),
    S3("S3", 4, ""),
    S5("S5", 0, "标记本文件的S1、S2、S3记录的个数"),
    S7("S7", 4, "程序的开始执行地址"),
    S8("S8", 3, "程序的开始执行地址"),
    S9("S9", 2, "程序的开始执行地址");

    private String value;
    private int storeAddrLength;
    private String remark;

    private RecordType(String value, int storeAddrLength, String remark) {
        this.value = value;
        this.storeAddrLength = storeAddrLength;
        this.remark = remark;
    }

    /**
     * Matches the tag exactly and case-sensitively. "s1", null, or a tag with no constant such as
     * "S4" therefore throws a CustomizedException with PARAM_ERROR.
     */
    public static RecordType getType(String value) {
        RecordType[] recordTypes = RecordType.values();
        for (RecordType type : recordTypes) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new CustomizedException(ErrorCode.PARAM_ERROR);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStoreAddrLength() {
        return storeAddrLength;
    }

    public void setStoreAddrLength(int storeAddrLength) {
        this.storeAddrLength = storeAddrLength;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
