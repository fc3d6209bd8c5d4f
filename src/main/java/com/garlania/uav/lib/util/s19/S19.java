/*
 * Adapts the OTA package's S19 parser to this package's Section type. It exposes a record's store
 * address and data area, and packs records into bytes by section. bytePackage copies each local
 * section into an OTA section, then hands the list and the records to the inherited
 * sectionRecordData and bytePackage.
 */
package com.garlania.uav.lib.util.s19;

import com.garlania.uav.lib.util.s19.common.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: s19文件 基类，记录解析与打包沿用ota包中的S19
 */
public class S19 extends com.garlania.uav.lib.ota.s19.S19 {

    /**
     * 获取数据记录的存储地址，非数据记录为0
     */
    public long storeAddress(String record) {
        return getAddress(record);
    }

    /**
     * 获取记录的数据区域
     */
    public String recordDataArea(String record) {
        return getData(record);
    }

    /**
     * 将记录按分段填充后打包
     *
     * @param sections 分段定义
     * @param records  s19记录
     * @return 打包后的字节
     */
    public byte[] bytePackage(List<Section> sections, String[] records) {
        List<com.garlania.uav.lib.ota.common.Section> list = new ArrayList<>();
        for (Section section : sections) {
            // Each copy keeps the flash address, start, end and CRC flag from the local section.
            // It passes 0 and a fresh empty list for the two remaining constructor arguments, so
            // no list is shared between sections.
            list.add(new com.garlania.uav.lib.ota.common.Section(section.getFlashAddress(), section.getStart(),
                    section.getEnd(), 0, new ArrayList<>(), section.isCrc()));
        }
        return bytePackage(sectionRecordData(list, records));
    }
}
