package com.garlania.uav.lib.ota.common;

/**
 * OTA 数据数据类型
 */
public enum RecordType {

    /**
     * There are no constants, so values() is empty and no instance can exist.
     */
    ;

}
