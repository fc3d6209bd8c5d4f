/*
 * Reads Intel HEX lines by fixed character positions: colon mark, length at 1–3, address at 3–7,
 * type at 7–9, data from 9. sectionRecordData walks all lines, tracks the latest extended linear
 * address, appends each data record to the matching section and then pads every section with FF
 * bytes, filling the given list in place.
 */
package com.garlania.uav.lib.ota.intelhex;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.base.BaseFun;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.util.StringUtil;
import com.google.common.base.Joiner;

import java.util.List;

public class IntelHex extends BaseFun {
    private static final String RECORD_MARK = ":";

    public boolean isHexRecord(String line) {
        if (StringUtil.isEmpty(line) || line.trim().equals("")) return false;
        if (line.startsWith(RECORD_MARK)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty address counts as 0; anything not valid hexadecimal throws NumberFormatException,
     * e.g. "AE60" gives 44640.
     */
    public long convertAddress(String hexAddress) {
        if (StringUtil.isEmpty(hexAddress))
            return 0x0L;
        return Long.valueOf(hexAddress, 16);
    }

    public String getHighAddress(String hexDataRecord) {
        if(StringUtil.isEmpty(hexDataRecord) || !isHighAddress(hexDataRecord)) return "";
        return getData(HexRecordType.EXTEND_LINEAR_ADDR, hexDataRecord);
    }

    public boolean isHighAddress(String hexRecord) {
        if(StringUtil.isEmpty(hexRecord)) return false;
        HexRecordType type = getType(hexRecord);
        if(type != null) {
            return type.equals(HexRecordType.EXTEND_LINEAR_ADDR);
        } else {
            return false;
        }
    }

    @Override
    public Long getAddress(String hexDataRecord) {
        // Only the 16-bit offset field is returned, without any extended linear address; a
        // non-record or too-short line yields 0.
        return convertAddress(getHexAddress(hexDataRecord));
    }

    private String getHexAddress(String hexDataRecord) {
        if(!isHexRecord(hexDataRecord)) return "";
        int maxLen = 7;
        if (StringUtil.isEmpty(hexDataRecord) || hexDataRecord.length() < maxLen)
            return "";
        int start = 3;
        int end = 7;
        return hexDataRecord.substring(start, end);
    }

    @Override
    public int getRecordLength(String hexRecord) {
        int maxLen = 3;
        if (isHexRecord(hexRecord) && hexRecord.length() > maxLen) {
            int start = 1;
            // The length byte counts data bytes, so doubling gives hex characters, e.g. "10" is 16
            // bytes and 32 characters.
            int temp = Integer.valueOf(hexRecord.substring(start, maxLen), 16);
            return temp * 2;
        } else {
            throw new CustomizedException(ErrorCode.PARAM_ERROR);
        }
    }

    public HexRecordType getType(String hexDataRecord) {
        if(isHexRecord(hexDataRecord)) {
            int start = 7;
            int end = start + 2;
            // A record of fewer than nine characters makes substring throw, and an unlisted type
            // code throws from getByValue.
            String type = hexDataRecord.substring(start, end);
            return HexRecordType.getByValue(type);
        } else {
            return null;
        }

    }

    @Override
    public boolean isWriteRecord(String hexDataRecord) {
        HexRecordType type = getType(hexDataRecord);
        if(type == HexRecordType.DATA) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getData(String hexDataRecord) {
        return getData(HexRecordType.DATA, hexDataRecord);
    }

    private String getData(HexRecordType type, String hexDataRecord) {
        if (isHexRecord(hexDataRecord) && getType(hexDataRecord) == type) {
            int start = 9;
            int length = getRecordLength(hexDataRecord);
            try {
                // Reads getRecordLength characters starting at index 9; any failure there becomes
                // PARAM_ERROR, while a type mismatch above gives an empty string.
                return StringUtil.subWithLength(hexDataRecord, start, length);
            } catch (Exception e) {
                throw new CustomizedException(ErrorCode.PARAM_ERROR);
            }
        } else {
            return "";
        }
    }

    @Override
    public List<Section> sectionRecordData(List<Section> sections, String[] lines) {

        // Empty until the first type 04 record, so earlier data records use only their 16-bit
        // address.
        String highAddress = "";
        for (int i = 0; i < lines.length; i++) {
            String record = lines[i];

            if (StringUtil.isBlank(record)) {
                continue;
            }

            // This goes through getType, so a non-blank line with an unlisted type such as 05
            // aborts the whole walk.
            boolean isHighAddress = isHighAddress(record);
            if (isHighAddress) {
                highAddress = getHighAddress(record);
                continue;
            }

            for (Section section : sections) {
                if (isWriteRecord(record)) {
                    String address = getHexAddress(record);
                    // A standard 04 record carries four hex digits that become the upper half,
                    // e.g. "0900" + "AE60" is 0x0900AE60.
                    address = highAddress + address;
                    String data = getData(record);
                    Long storeAddress = Long.valueOf(address, 16);
                    // The record goes to the first section whose range in accepts; one that no
                    // section accepts is dropped, and FILE_END or 02 records are never stored.
                    if (in(section.getStart(), section.getEnd(), storeAddress)) {
                        section.getData().add(data);
                        break;
                    }
                }
            }
        }
        appendFF(sections);
        return sections;
    }

    private void appendFF(List<Section> sections) {
        for (Section section : sections) {
            StringBuilder buff = new StringBuilder();
            String data = Joiner.on("").join(section.getData());
            // Bytes present are hex characters over two; the shortfall to getDataLength is added
            // as one string of FF pairs, e.g. a 0x40000-byte section holding 0x3FFF0 bytes gets 16
            // FF bytes, a full one nothing.
            long length = section.getDataLength() - (data.length() / 2);
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    buff.append("FF");
                }
                section.getData().add(buff.toString());
            }
        }
    }

    /**
     * Prints the parsed fields of one sample record to standard error.
     */
    public static void main(String[] args) {
        String rd= ":20AE600079FD224D70E8E000013A500722242A00E2077060008D480449054806E80A2A2C3D";
        IntelHex intelHex = new IntelHex();
        System.err.println("is hex: " + intelHex.isHexRecord(rd));
        System.err.println("address：" + intelHex.getAddress(rd));
        System.err.println("length：" + intelHex.getRecordLength(rd));
        System.err.println("type：" + intelHex.getType(rd));
        System.err.println("data：" + intelHex.getData(rd));
    }
}
