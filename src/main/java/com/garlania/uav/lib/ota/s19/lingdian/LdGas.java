/*
 * Builds a byte package by filling the Range sections of the given firmware type (or the old gas
 * type by default) with the records and packing them, without the validation that LdPetrol runs
 * first.
 */
package com.garlania.uav.lib.ota.s19.lingdian;

import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;

import java.util.List;

public class LdGas extends Ld {

    public byte[] bytePackage(String[] records) {
        List<Section> sections = sectionRecordData(getSectionsByFirmwareType(FirmwareType.菱电气体机_旧), records);
        return bytePackage(sections);
    }

    public byte[] bytePackage(String[] records, FirmwareType firmwareType) {
        List<Section> sections = sectionRecordData(getSectionsByFirmwareType(firmwareType), records);
        return bytePackage(sections);
    }
}
