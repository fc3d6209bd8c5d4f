/*
 * Selects the sections registered for the 菱电发动机 firmware type and passes them, with the given
 * records, to the inherited bytePackage.
 */
package com.garlania.uav.lib.util.s19.lingdian;

import com.garlania.uav.lib.util.s19.common.FirmwareType;
import com.garlania.uav.lib.util.s19.common.Section;

import java.util.List;

public class LdPetrol extends Ld {
    public byte[] bytePackage(String[] records) {
        List<Section> sections = getSectionsByFirmwareType(FirmwareType.菱电发动机);

        return bytePackage(sections, records);
    }
}
