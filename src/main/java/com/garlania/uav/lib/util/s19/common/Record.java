package com.garlania.uav.lib.util.s19.common;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 描述: 读取文件记录的实体类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Record {

    /**
     * Srecord 类型
     */
    private RecordType type;
    /**
     * 记录长度
     */
    private Long recordLength;
    /**
     * 数据长度
     */
    private Long dataLength;
    /**
     * 存储地址
     */
    private Long storeAddress;
    /**
     * 数据
     */
    private String data;
    /**
     * 校验和
     */
    private String checkSum;
    /**
     * 是否写入
     */
    private boolean write;

}
