/*
 * A Section that logs its start and end addresses in hex when created and records in the inherited
 * crc field whether the section is CRC-checked.
 */
package com.garlania.uav.lib.util.s19.xinfeng;

import com.garlania.uav.lib.util.s19.common.Section;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XfSection extends Section {
    private static final Logger log = LoggerFactory.getLogger(XfSection.class);

    public XfSection(long flashAddress,long start, long end, boolean crc) {
        super(flashAddress, start, end);

        log.info("start:{}, end:{}", Long.toHexString(start), Long.toHexString(end));
        this.crc = crc;
    }

}
