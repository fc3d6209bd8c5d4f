package com.garlania.uav.lib.ota.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一条完整OTA数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Record {

    /**
     * 本条记录中，包含的数据的长度
     */
    private Long recordLength;

    /**
     * 本记录中数据的实际长度
     */
    private Long dataLength;

    /**
     * 本条记录中要存储的地址
     */
    private Long storeAddress;

    /**
     * 本条记录中的数据
     */
    private String data;


    /**
     * 本条记录
     */
    private String originalRecord;

    /**
     * 检验位
     */
    private String checkSum;

    /**
     * 是否写入 本条
     */
    private boolean write;

}
