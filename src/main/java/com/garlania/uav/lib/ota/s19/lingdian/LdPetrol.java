/*
 * Builds a byte package for petrol firmware: the records are first checked against the firmware
 * type through LdValidation, and when that check returns false no sections are built and null is
 * returned.
 */
package com.garlania.uav.lib.ota.s19.lingdian;

import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;

import java.util.List;

public class LdPetrol extends Ld {

    public byte[] bytePackage(String[] records) {
        //校验固件类型
        boolean typeValidate = ldValidation.validate(FirmwareType.菱电汽油机_旧, records);
        if (typeValidate) {
            // This default-type overload does not call validateSection.
            List<Section> sections = sectionRecordData(getSectionsByFirmwareType(FirmwareType.菱电汽油机_旧), records);
            return bytePackage(sections);
        }
        return null;
    }

    public byte[] bytePackage(String[] records,FirmwareType firmwareType) {
        //校验固件类型
        boolean typeValidate = ldValidation.validate(firmwareType, records);
        if (typeValidate) {
            List<Section> sections = sectionRecordData(getSectionsByFirmwareType(firmwareType), records);
            //校验分段范围
            ldValidation.validateSection(firmwareType, sections);
            return bytePackage(sections);
        }
        return null;
    }
}
