/*
 * Maps S-record type strings such as "S2" to the number of address bytes that record type carries,
 * for example 3 for S2 and 4 for S3 and S7. getType is the lookup from a parsed type string to its
 * constant.
 */
package com.garlania.uav.lib.util.s19;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

public enum RecordType {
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

    RecordType(String value, int storeAddrLength, String remark) {
        this.value = value;
        this.storeAddrLength = storeAddrLength;
        this.remark = remark;
    }

    /**
     * The match is exact and case-sensitive, so "s1", null or an unknown type all throw
     * CustomizedException with PARAM_ERROR.
     */
    public static RecordType getType(String value) {
        RecordType[] types = RecordType.values();
        for (RecordType type : types) {
            if (type.value.equals(value))
                return type;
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
