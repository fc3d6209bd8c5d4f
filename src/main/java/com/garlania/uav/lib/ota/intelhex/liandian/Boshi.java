/*
 * Turns hex record lines into a byte array for two fixed address ranges: data records are sorted
 * into sections by address, padded with FF, validated, then packed by the inherited method.
 */
package com.garlania.uav.lib.ota.intelhex.liandian;

import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.intelhex.IntelHex;
import com.garlania.uav.lib.ota.validation.LianDianValidation;

import java.util.ArrayList;
import java.util.List;

public class Boshi extends IntelHex {

    // 固件存储分区
    private List<Section> sections = new ArrayList<Section>();
    private LianDianValidation validation = new LianDianValidation();

    {
        // The last value is the byte length, e.g. 0x0943FFFF - 0x093C0000 + 1 = 0x80000. The two
        // ranges are contiguous.
        sections.add(new Section(0x093C0000l, 0x093C0000l, 0x0943FFFF, 0x080000l));
        sections.add(new Section(0x09440000l, 0x09440000l, 0x0953FFFF, 0x100000l));
    }

    @Override
    public byte[] bytePackage(List<Section> sections) {
        return super.bytePackage(sections);
    }

    public byte[] bytePackage(String[] records) {
        // Fills the sections, then pads them with FF, before validation and packing.
        sections = sectionRecordData(sections, records);
        // Validation runs after padding, so each section's data is at least its declared length.
        validation.validateSection(FirmwareType.联电小康, sections);
        return bytePackage(sections);
    }


}
