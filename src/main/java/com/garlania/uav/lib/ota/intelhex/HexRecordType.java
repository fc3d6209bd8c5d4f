/*
 * Enumerates the Intel HEX record types this library accepts, each keyed by its two-digit type
 * code with a Chinese description, and resolves a code back to its constant.
 */
package com.garlania.uav.lib.ota.intelhex;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

public enum HexRecordType {
    DATA("00", "数据记录，表示该记录所包含的数据为实际要烧写到存储器中的数据"),
    FILE_END("01", "文件结束记录，表示该记录为本文件的最后一个记录"),
    EXTEND_ADDR("02", "扩展段地址记录，表示该记录所包含的数据为段地址"),
    EXTEND_LINEAR_ADDR("04", "扩展线性地址记录，表示该记录所包含的数据为线性地址");

    private String value;

    private String description;

    HexRecordType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Matches the exact, case-sensitive code, so "4" finds nothing while "04" gives
     * EXTEND_LINEAR_ADDR; null or an unlisted code such as "03" or "05" ends in a PARAM_ERROR
     * exception.
     */
    public static HexRecordType getByValue(String value) {
        HexRecordType[] types = HexRecordType.values();
        for (HexRecordType type : types) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new CustomizedException(ErrorCode.PARAM_ERROR, "不支持的记录类型");
    }
}
