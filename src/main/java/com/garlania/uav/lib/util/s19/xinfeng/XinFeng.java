/*
 * Derives three flash sections from the S19 records themselves and hands them to the inherited
 * bytePackage. The code and data end addresses are read from the image as 4-byte hex words stored
 * at fixed addresses. The third section runs up to the address of the last write record, and only
 * the first two are marked for CRC.
 */
package com.garlania.uav.lib.util.s19.xinfeng;

import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.lib.util.s19.S19;
import com.garlania.uav.lib.util.s19.common.Section;

import java.util.ArrayList;
import java.util.List;

public final class XinFeng extends S19 {

    public byte[] bytePackage(String[] records) {
        XfSection s1 = new XfSection(0x100000L, 0x100000L, findCodeEndAddr(records) - 1, true);
        // Data is stored at flash 0x300000 but addressed from 0x80000000, so the end is rebased as
        // 0x80000000 + (dataEnd - 0x300000) - 1. For example, a dataEnd of 0x310000 gives
        // 0x8000FFFF.
        XfSection s2 = new XfSection(0x300000L, 0x80000000L, 0x80000000L + findDataEndAddr(records) -0x300000 - 1, true);
        XfSection s3 = new XfSection(0xA0000800L, 0xA0000800L, findLastStoreAddress(records),false);

        List<Section> sections = new ArrayList<>();
        sections.add(s1);
        sections.add(s2);
        sections.add(s3);

        return super.bytePackage(sections, records);
    }

    private long findLastStoreAddress(String[] records) {
        if (null == records || records.length == 0) {
            return 0;
        }

        String lastRecord = null;
        int len = records.length;
        for (int i = len - 1; i >= 0; i--) {
            if(isWriteRecord(records[i])) {
                lastRecord = records[i];
                break;
            }
        }

        return storeAddress(lastRecord);
    }

    /**
     * 代码段的结束地址的值存放在1049108处
     * @param records
     * @return
     */
    private long findCodeEndAddr(String[] records) {
        long deviation = 1049108L;
        return findEndAddr(records, deviation);
    }

    private long findDataEndAddr(String[] records) {
        long deviation = 1049136L; //代码段的结束标识位置往后挪28个地址
        return findEndAddr(records, deviation);
    }

    /**
     * Stops at the first write record whose store address exceeds deviation and reads from the
     * record before it. That record's data holds 8 hex characters starting at (deviation -
     * storeAddr) * 2, and these are parsed as the end address. For example, a record at 1049100
     * with deviation 1049108 uses characters 16 to 24.
     */
    private long findEndAddr(String[] records, long deviation) {
        if(null == records || records.length ==0) {
            return 0;
        }

        String before = "";
        String current = "";
        for(int i=0; i<records.length; i++) {
            current = records[i];
            if(i > 0) {
                before = records[i-1];
            }

            if(isWriteRecord(current)) {
                long address = storeAddress(current);
                if(address > deviation) {
                    break;
                }
            }
        }

        if(StringUtil.isNotEmpty(before)){
           Long storeAddr = storeAddress(before);
           String data = recordDataArea(before);

           Long startIndex = (deviation - storeAddr) * 2;
           Long endIndex = startIndex + 8;

           String temp = data.substring(startIndex.intValue(), endIndex.intValue());
           if(StringUtil.isNotEmpty(temp)) {
               return Integer.parseInt(temp, 16);
           }
        }

        return 0;
    }
}
