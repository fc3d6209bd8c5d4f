/*
 * Parses S19 (S-record) lines given as hex text and distributes their data bytes into address
 * sections. Each line is read as fixed-width fields: two type characters, two length characters,
 * an address whose width depends on the record type, the data, and a final checksum byte.
 * getRecordTypeFlag, addressByteLength and recordLength locate those fields, and getAddress,
 * getData and getRecordLength build on them. sectionRecordData walks the records in order, appends
 * each data record's payload to the first section whose range accepts its address, and keeps that
 * section's running byte count.
 */
package com.garlania.uav.lib.ota.s19;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ota.base.BaseFun;
import com.garlania.uav.lib.ota.common.Record;
import com.garlania.uav.lib.ota.common.S19RecordType;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.handler.RecordHandler;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: s19文件 基类
 */
public class S19 extends BaseFun {

    /**
     * 记录类型字段字节
     */
    private static final int RECORD_TYPE_BIT = 1;
    /**
     * 记录长度字段字节
     */
    private static final int RECORD_LEN_BIT = 1;

    /**
     * 0x53 0x31 0x39 0x31 0x2d 0x56 0x33 0x2e 0x30 0x36
     * ========> S         1         9        1        -          V         3        .        0        6
     *
     * @param record
     * @return 每行记录的起始字符
     */
    public String getRecordTypeFlag(String record) {
        if (StringUtil.isEmpty(record)) {
            return "";
        }
        // Takes the first two characters, e.g. "S3" from an S3 line; the two one-byte constants
        // are summed here as a character count.
        return record.substring(0, RECORD_TYPE_BIT + RECORD_LEN_BIT);
    }

    /**
     * 是否为有效数据记录
     *
     * @param record
     * @return
     */
    @Override
    public boolean isWriteRecord(String record) {
        if (StringUtil.isEmpty(record)) {
            return false;
        }
        // Only S1, S2 and S3 lines carry data to program; header, count and termination records,
        // and any other type, fall through to false.
        S19RecordType s19RecordType = S19RecordType.getType(getRecordTypeFlag(record));
        switch (s19RecordType) {
            case S1:
            case S2:
            case S3:
                return true;
            case S0:
            case S5:
            case S7:
            case S8:
            case S9:
            default:
                return false;
        }
    }


    /**
     * 根据记录类型获取地址占用字节数
     *
     * @param value
     * @return
     */
    public int addressByteLength(String value) {
        // S1 and S9 share S1's address width, S2 and S8 share S2's, S3 and S7 share S3's, and S0
        // and S5 also use S1's width; any other type reaches the exception below.
        S19RecordType s19RecordType = S19RecordType.getType(value);
        switch (s19RecordType) {
            case S1:
            case S9:
                return S19RecordType.S1.getStoreAddrLength();
            case S2:
            case S8:
                return S19RecordType.S2.getStoreAddrLength();
            case S3:
            case S7:
                return S19RecordType.S3.getStoreAddrLength();
            case S0:
            case S5:
                return S19RecordType.S1.getStoreAddrLength();
        }
        throw new CustomizedException(ErrorCode.PARAM_ERROR);
    }


    /**
     * 获取记录长度
     *
     * @param record
     * @return
     */
    public int recordLength(String record) {
        // Lines shorter than four characters have no length field and report 0.
        if (StringUtil.isEmpty(record) || record.length() < 4) {
            return 0;
        }
        //第三四位
        String tag = record.substring(RECORD_TYPE_BIT + 1, RECORD_TYPE_BIT + RECORD_LEN_BIT + 2);
        // Integer.parseInt throws NumberFormatException if these two characters are not hex.
        return Integer.parseInt(tag, 16);
    }

    /**
     * 获取数据字节数
     * 数据字节数 = 记录长度 - 地址字节数 - 校验和字节数
     *
     * @param record
     * @return
     */
    @Override
    public int getRecordLength(String record) {
        if (StringUtil.isEmpty(record)) {
            return 0;
        }
        //Address byte count;
        int addLen = addressByteLength(getRecordTypeFlag(record));
        //CheckSum  1;
        int checkLen = 1;
        int recordLen = recordLength(record);
        return recordLen - addLen - checkLen;
    }

    /**
     * 获取地址
     *
     * @param record
     * @return
     */
    @Override
    public Long getAddress(String record) {
        String type = getRecordTypeFlag(record);
        // Non-data records return 0 rather than an address, so callers that scan for a given
        // address, such as Ld.findTypeLine, do not match them.
        if (isWriteRecord(record)) {
            int byteLength = addressByteLength(type);
            int charNum = 0;
            if (byteLength > 0) {
                charNum = byteLength * 2;
            }
            // The address begins after the two type and two length characters, at index 4; a
            // 3-byte address occupies characters 4 to 9.
            int start = 2 + RECORD_TYPE_BIT + RECORD_LEN_BIT;
            String address = record.substring(start, start + charNum);
            // A long is used because a four-byte address can exceed the int range.
            return Long.parseLong(address, 16);
        }
        return 0L;
    }

    /**
     * 每个段 起始地址 紧随 记录长度后面开始
     * <p>
     * 例如
     * S31036 10016B 020000000000000000000000000000008200000403510299000000000000000000000000FA63
     * 00 10016B
     *
     * @param sections
     * @return
     */
    public List<String> getSectionData(List<String> sections) {
        // The result holds one payload string per input record, in input order; null or empty
        // input gives an empty list.
        List<String> sectionData = new ArrayList<>();
        if (CollectionUtil.isEmpty(sections)) {
            return sectionData;
        }
        for (String sectionRecord : sections) {
            sectionData.add(getData(sectionRecord));
        }
        return sectionData;
    }

    /**
     * 获取 S19 一行的数据
     *
     * @param record
     * @return
     */
    @Override
    public String getData(String record) {
        if (StringUtil.isEmpty(record)) {
            return "";
        }
        String type = getRecordTypeFlag(record);
        int addrByteLen = addressByteLength(type);
        // The payload begins after type, length and address, at (2 + address bytes) * 2
        // characters, e.g. (2 + 3) * 2 = 10; the last two characters, the checksum, are dropped.
        int start = (2 + addrByteLen) * 2;
        int end = record.length() - 2;
        return record.substring(start, end);
    }

    /**
     * 获取分段数据长度
     *
     * @param sectionData
     * @return
     */
    public long sectionDataLength(List<String> sectionData) {
        if (CollectionUtil.isEmpty(sectionData)) {
            return 0;
        }
        int sum = 0;
        for (String data : sectionData) {
            sum += data.length();
        }
        // Bytes are counted as hex characters halved; integer division drops an odd trailing
        // character.
        return sum / 2;
    }

    /**
     * @param sections 待填充数据的分段
     * @param records
     * @param handler
     * @return
     */
    @Override
    public List<Section> sectionRecordData(List<Section> sections, String[] records, RecordHandler handler) {
        long end;
        long step = 0;
        long dataLength;
        Long storeAddress;
        String data;
        // The sections list is changed in place and the same list is returned; records for which
        // buildRecord gives null are skipped.
        int len = records.length;
        for (int i = 0; i < len; i++) {
            Record record = buildRecord(records[i]);
            if (record == null) {
                continue;
            }
            // Each data record goes only to the first section in list order whose range accepts
            // its address (see the break below); a record that no section accepts is dropped.
            for (Section section : sections) {
                if (record.isWrite()) {
                    data = record.getData();
                    storeAddress = record.getStoreAddress();
                    end = section.getEnd();
                    // step is the number of bytes from this record's address through the section
                    // end; end 0x9FFFF with address 0x9FFF8 gives 8, so a 16-byte record keeps
                    // only its first 8 bytes (16 characters).
                    step = end - storeAddress + 1;
                    if (in(section.getStart(), section.getEnd(), storeAddress)) {
                        if (handler != null) {
                            // The handler sees the whole original line before any truncation; its
                            // return value is not used.
                            handler.handler(record.getOriginalRecord());
                        }
                        //如果有未能满足len里面的地址
                        if (!(step >= record.getDataLength())) {
                            //保证最后一条不会进入此处 否则步长为0
                            if (step - 1 != 0) {
                                data = data.substring(0, (int) (step * 2));
                            }
                        }
                        //区块数据总长度
                        section.setDataLength(section.getDataLength() + (data.length() / 2));
                        section.getData().add(data);
                        break;
                    }
                }
            }
        }
        return sections;
    }

    /**
     * @param sections 待填充数据的分段
     * @param records
     * @return
     */
    @Override
    public List<Section> sectionRecordData(List<Section> sections, String[] records) {
        // This handler returns its input unchanged, so this overload only fills the sections.
        return sectionRecordData(sections, records, new RecordHandler() {
            @Override
            public String handler(String record) {
                return record;
            }
        });
    }


    private boolean isNotEmpty(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        return true;
    }
}
