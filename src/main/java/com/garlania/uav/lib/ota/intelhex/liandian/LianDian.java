/*
 * Turns Intel HEX lines into bytes for a fixed three-region flash layout, validating the filled
 * regions before the inherited packer builds the array.
 */
package com.garlania.uav.lib.ota.intelhex.liandian;

import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.intelhex.IntelHex;
import com.garlania.uav.lib.ota.validation.LianDianValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件存储配置
 * <p>
 * 将16进制记录集合转换为字节数组
 */
public class LianDian extends IntelHex {

    // 固件存储分区
    private List<Section> sections = new ArrayList<Section>();
    private LianDianValidation validation = new LianDianValidation();

    {
        // The regions are contiguous; each fourth value equals its span, e.g. 0x091BFFFF -
        // 0x09000000 + 1 = 0x1C0000.
        sections.add(new Section(0x09000000l, 0x09000000l, 0x091BFFFF, 0x1C0000l));
        sections.add(new Section(0x091C0000l, 0x091C0000l, 0x091FFFFF, 0x040000l));
        sections.add(new Section(0x09200000l, 0x09200000l, 0x0923FFFF, 0x040000l));
    }

    @Override
    public byte[] bytePackage(List<Section> sections) {
        return super.bytePackage(sections);
    }

    public byte[] bytePackage(String[] records) {
        // Fills the instance's own regions, so a second call on the same object appends to data
        // already placed.
        sections = sectionRecordData(sections, records);
        validation.validateSection(FirmwareType.联电小康, sections);
        return bytePackage(sections);
    }
}
