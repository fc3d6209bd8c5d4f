/*
 * Section subtype whose CRC flag is passed in per instance, because only some ranges of the
 * machine's data are CRC-checked; each construction logs its start and end addresses in hex.
 */
package com.garlania.uav.lib.ota.s19.xinfeng;

import com.garlania.uav.lib.ota.common.Section;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
新风机的段定义，因为不是所有的数据都需要CRC，所以必须单独定义其中字段的值。
 */
public class XfSection extends Section {
    private static final Logger log = LoggerFactory.getLogger(XfSection.class);

    public XfSection(long flashAddress, long start, long end, boolean crc) {
        super(flashAddress, start, end);
        log.info("start:{}, end:{}", Long.toHexString(start), Long.toHexString(end));
        this.crc = crc;
    }
}
