package com.garlania.uav.lib.util.s19.common;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 描述: 信息区域
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SectionData {

    /**
     * 数据内容信息
     */
    private List<String> data;
    /**
     * 总长度信息
     */
    private Long length;
    /**
     * crc校验
     */
    private boolean crc;

}
