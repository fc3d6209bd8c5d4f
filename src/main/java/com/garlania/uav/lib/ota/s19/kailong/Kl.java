/*
 * Packages two S19 record arrays into one image with two sections. append orders the arrays by
 * their first data-record address and joins them, and buildSections makes one section per array
 * running from its first to its last data-record address. sectionRecordData then fills those
 * sections before the inherited bytePackage turns them into bytes.
 */
package com.garlania.uav.lib.ota.s19.kailong;

import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.s19.S19;
import com.garlania.uav.lib.ota.validation.KlValidation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class Kl extends S19 {

    protected KlValidation validation = new KlValidation();

    public byte[] bytePackage(String[] s1, String[] s2) {
        String[] records = append(s1, s2);
        List<Section> sections = sectionRecordData(buildSections(s1, s2), records);
        return super.bytePackage(sections);
    }

    /**
     * Returns the address of the first data record, or 0 when there is none; header and other
     * non-data lines are skipped.
     */
    private long getStart(String[] records) {
        for (int i = 0; i < records.length; i++) {
            String line = records[i];
            if (!isWriteRecord(line)) {
                continue;
            }
            return getAddress(line);
        }
        return 0L;
    }

    /**
     * Scans backwards, so the result is the address where the last data record starts, not its
     * last byte.
     */
    private long getEnd(String[] records) {
        for (int i = records.length - 1; i >= 0; i--) {
            String line = records[i];
            if (!isWriteRecord(line)) {
                continue;
            }
            return getAddress(line);
        }
        return 0L;
    }

    private List<Section> buildSections(String[] s1, String[] s2) {
        List<Section> sections = new ArrayList<>();
        long r1Start = getStart(s1);
        long r1End = getEnd(s1);
        long r2Start = getStart(s2);
        long r2End = getEnd(s2);
        // The flash address equals the start; because end is the last record's start address,
        // sectionRecordData gets step 1 for that record and keeps its data whole.
        Section section1 = new Section(r1Start, r1Start, r1End);
        Section section2 = new Section(r2Start, r2Start, r2End);
        sections.add(section1);
        sections.add(section2);
        return sections;
    }

    public String[] append(String[] s1, String[] s2) {
        // If both arrays are null the result is empty; if only one is null the other is returned
        // as it is.
        if (null == s1 && null == s2) {
            return new String[0];
        }
        if (s1 == null) {
            return s2;
        }
        if (s2 == null) {
            return s1;
        }
        long addr1 = getStart(s1);
        long addr2 = getStart(s2);
        // The array with the lower first address goes first; on equal addresses s2 comes before
        // s1. ArrayUtils.addAll builds a new array.
        if (addr1 < addr2) {
            return ArrayUtils.addAll(s1, s2);
        }
        return ArrayUtils.addAll(s2, s1);
    }

}
