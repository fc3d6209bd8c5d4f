package com.garlania.uav.lib.ota.common;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用来传递数据区域的数据列表，数据长度
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SectionData {
    /**
     * 分区数据
     */
    private List<String> data;
    
    /**
     * 分区数据长度
     */
    private Long length;

    /**
     * 分区是否需要添加CRC
     */
    private boolean crc;
}
