/*
 * Lists record types by their two-character tag, each with a store-address length and a remark,
 * and resolves a tag to its constant.
 */
package com.garlania.uav.lib.ota.common;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import lombok.extern.slf4j.Slf4j;

/**
 * OTA 数据数据类型
 */
@Slf4j
public enum S19RecordType {

    /**
     * storeAddrLength is 0, 2, 3 or 4 depending on the tag.
     */
    S0("S0", 0, ""),
    S1("S1", 2, ""),
    S2("S2", 3, ""),
    S3("S3", 4, ""),

    S5("S5", 0, "标记本文件的S1、S2、S3记录的个数"),

    S7("S7", 4, "程序的开始执行地址"),

    S8("S8", 3, "程序的开始执行地址"),
    S9("S9", 2, "程序的开始执行地址"),

    ;

    private String value;
    private int storeAddrLength;
    private String remark;

    S19RecordType(String value, int storeAddrLength, String remark) {
        this.value = value;
        this.storeAddrLength = storeAddrLength;
        this.remark = remark;
    }


    /**
     * Matching is exact and case-sensitive through String.equals; an unknown tag such as "s1" or
     * "S4" is logged and raises CustomizedException with ErrorCode.PARAM_ERROR. A null value also
     * ends in that exception, since equals is called on each constant's value.
     */
    public static S19RecordType getType(String value) {
        S19RecordType[] types = values();
        for (S19RecordType type : types) {
            if (type.value.equals(value)) {
                return type;
            }
        }

        log.error("记录{}缺失类型信息", value);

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
