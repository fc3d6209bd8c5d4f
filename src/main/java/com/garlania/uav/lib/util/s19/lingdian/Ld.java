/*
 * Builds the sections for a firmware type from its Range entries, one Section per range in the
 * order Range returns them. The list can then be packed by the inherited S19 code.
 */
package com.garlania.uav.lib.util.s19.lingdian;

import com.garlania.uav.lib.util.s19.S19;
import com.garlania.uav.lib.util.s19.common.FirmwareType;
import com.garlania.uav.lib.util.s19.common.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * 菱电固件 基类
 */
public class Ld extends S19 {

    /**
     * 按固件类型的Range定义生成分段，无匹配时为空列表
     */
    public List<Section> getSectionsByFirmwareType(FirmwareType firmwareType) {
        List<Section> sections = new ArrayList<>();
        for (Range range : Range.getRangesByFirmwareType(firmwareType)) {
            sections.add(new Section(range.getFlashAddress(), range.getStart(), range.getEnd()));
        }
        return sections;
    }
}
