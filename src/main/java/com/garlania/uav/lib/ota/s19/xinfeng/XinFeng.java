/*
 * Builds an upgrade package for the firmware type 新风发动机 from S19 text records. bytePackage reads
 * three end addresses from the records and defines three XfSection entries with them. The
 * inherited sectionRecordData fills those sections with record data, XfValidation checks the
 * result, and the parent S19 bytePackage turns the sections into bytes. The address helpers only
 * read the record array.
 */
package com.garlania.uav.lib.ota.s19.xinfeng;

import com.garlania.uav.lib.ota.common.FirmwareType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.s19.S19;
import com.garlania.uav.lib.ota.validation.XfValidation;
import com.garlania.uav.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/*
新风机处理类，实现段定义和生成包数据的逻辑。
 */
public final class XinFeng extends S19 {
    protected XfValidation validation = new XfValidation();

    public byte[] bytePackage(String[] records) {
        // 新风段数据定义
        XfSection s1 = new XfSection(0x00100000L, 0x00100000L, findCodeEndAddr(records) - 1L, true);
        // The end is findDataEndAddr minus 3145728 (equal to 0x00300000), plus 0x80000000, minus
        // 1. For example, a read value of 0x00300100 gives 0x800000FF.
        XfSection s2 = new XfSection(0x00300000L, 0x80000000L, 0x80000000L + findDataEndAddr(records) - 3145728 - 1L, true);
        // Unlike s1 and s2, this end is 15 past the address of the last write record, which is
        // found by scanning from the end of the array.
        XfSection s3 = new XfSection(0xA0000000L, 0xA0000000L, findLastStoreAddress(records) + 15L, false);

        // 新风段定义列表
        List<Section> sections = new ArrayList<Section>();
        sections.add(s1);
        sections.add(s2);
        sections.add(s3);

        // 把升级包数据填充到段列表
        sections = this.sectionRecordData(sections, records);

        // 升级包校验
        validation.validateSection(FirmwareType.新风发动机, sections);

        // 生成升级包并返回。
        return super.bytePackage(sections);
    }

    // 遍历升级包，取最后一条可写记录的地址并返回。
    private long findLastStoreAddress(String[] records) {
        if (null == records || records.length == 0) {
            return 0;
        }

        String lastRecord = null;
        int len = records.length;

        for (int i = len - 1; i >= 0; i--) {
            if (isWriteRecord(records[i])) {
                lastRecord = records[i];
                break;
            }
        }

        return getAddress(lastRecord);
    }

    // 代码段结束地址。
    private long findCodeEndAddr(String[] records) {
        long deviation = 1049108L;
        return findEndAddr(records, deviation);
    }

    // 数据段结束地址。
    private long findDataEndAddr(String[] records) {
        long deviation = 1049136L;

        return findEndAddr(records, deviation);
    }

    // 遍历升级包，取之后可写记录中的段结束地址并返回。
    private long findEndAddr(String[] records, long deviation) {
        if (null == records || records.length == 0) {
            return 0;
        }

        String before = "";
        String current = "";

        // 遍历升级包的每一行可写数据，取数据记录的地址，偏移之后跳出循环。
        for (int i = 0; i < records.length; i++) {
            current = records[i];
            if (i > 0) {
                before = records[i - 1];
            }

            if (isWriteRecord(current)) {
                long address = getAddress(current);

                // The loop stops at the first write record whose address is above deviation.
                // before is then the record just ahead of it, whatever its type, or "" when the
                // stop happens at index 0, which makes the method return 0.
                if (address > deviation) {
                    break;
                }
            }
        }

        // 根据偏移之后跳出循环时的地址确定和地址对应的升级包数据行，取其中的值。
        if (StringUtil.isNotEmpty(before)) {
            Long storeAddr = getAddress(before);
            String data = getData(before);
            // Each byte is two hex digits. A record at 1049104 with deviation 1049108 reads digits
            // 8 to 16, and those eight digits must not exceed 7FFFFFFF or parseInt throws.
            Long startIndex = (deviation - storeAddr) * 2;
            Long endIndex = startIndex + 8;
            String temp = data.substring(startIndex.intValue(), endIndex.intValue());
            if (StringUtil.isNotEmpty(temp)) {
                return Integer.parseInt(temp, 16);
            }
        }

        return 0;
    }
}
