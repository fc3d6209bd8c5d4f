/*
 * Turns text data lines into Record objects and packs a list of Section objects into one byte
 * array. buildRecord calls isWriteRecord first, then getRecordLength, getAddress and getData on
 * the same line; in this class those accessors and the sectionRecordData overloads only return
 * fixed defaults. bytePackage writes a 4-byte section count, a 12-byte header per section, then
 * each section's data in list order, with a CRC from crcCode after each flagged section.
 */
package com.garlania.uav.lib.ota.base;

import com.garlania.uav.lib.ota.common.ICrc;
import com.garlania.uav.lib.ota.common.Record;
import com.garlania.uav.lib.ota.common.Section;
import com.garlania.uav.lib.ota.handler.RecordHandler;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.encode.BytesUtil;
import com.garlania.uav.lib.util.encode.HexStringUtil;
import com.google.common.base.Joiner;

import java.util.List;

/**
 * 数据"文件打包"处理类
 */

public class BaseFun {


    /**
     * 判断数据类型（判断当前行的数据的类型，S1，S2，S3等等）
     */
    public boolean isWriteRecord(String line) {
        // Returning false here makes buildRecord return null for every line unless this method is
        // overridden.
        return false;
    }

    /**
     * 获取原数据中的数据区域数据
     */
    public String getData(String line) {
        return null;
    }

    /**
     * 获取数据行中，数据长度的值
     */
    public int getRecordLength(String line) {
        return 0;
    }

    /**
     * 获取数据行中，指定的执行地址
     */
    public Long getAddress(String line) {
        return 0L;
    }

    /**
     * 将原始的数据行，转换为传递的数据实体，方便后期操作，以及分区
     *
     * @param line
     * @return Record，不需要写入时为 null
     */
    public Record buildRecord(String line) {

        // 判断是否为需要写入的数据
        boolean write = isWriteRecord(line);
        if (!write) {
            return null;
        }

        // recordLength is never assigned below, so every Record built here carries 0 for it.
        long recordLength = 0L;
        long dataLength = 0L;
        long storeAddress = 0L;

        // 获取记录的数据
        String data = null;

        // 获取记录中的数据长度
        dataLength = getRecordLength(line);

        // 获取记录中的地址
        storeAddress = getAddress(line);

        data = getData(line);

        // 校验位目前为空
        String checkSum = "";

        // 构建数据体
        return new Record(recordLength, dataLength, storeAddress, data, line, checkSum, write);

    }


    /**
     * 获取校验位
     */
    public String getCheckNum() {
        return "";
    }

    /**
     * CRC32--->4byte
     *
     * @param dataArea
     * @param C_CRC32
     * @return
     */
    private static long crcCode(byte[] dataArea, long C_CRC32) {

        // Bytes are read four at a time, and within each group from index 3 down to 0.
        for (int j = 0; j < dataArea.length / 4; j++) {
            // Each step folds one byte into the running CRC: XOR it with the register, keep the
            // low 8 bits, look that up in ICrc.CRC32_Table and XOR with the register shifted right
            // by 8.
            long C_CRC32_TEMP = (C_CRC32 ^ dataArea[3 + (j * 4)]) & 0xFF;
            C_CRC32 = (ICrc.CRC32_Table[(int) C_CRC32_TEMP] & 0xFFFFFFFFL) ^ (C_CRC32 >> 8 & 0xFFFFFFFFL);
            C_CRC32_TEMP = (C_CRC32 ^ dataArea[2 + (j * 4)]) & 0xFF;
            C_CRC32 = (ICrc.CRC32_Table[(int) C_CRC32_TEMP] & 0xFFFFFFFFL) ^ (C_CRC32 >> 8 & 0xFFFFFFFFL);
            C_CRC32_TEMP = (C_CRC32 ^ dataArea[1 + (j * 4)]) & 0xFF;
            C_CRC32 = (ICrc.CRC32_Table[(int) C_CRC32_TEMP] & 0xFFFFFFFFL) ^ (C_CRC32 >> 8 & 0xFFFFFFFFL);
            C_CRC32_TEMP = (C_CRC32 ^ dataArea[0 + (j * 4)]) & 0xFF;
            C_CRC32 = (ICrc.CRC32_Table[(int) C_CRC32_TEMP] & 0xFFFFFFFFL) ^ (C_CRC32 >> 8 & 0xFFFFFFFFL);

        }

        // 取反
        C_CRC32 = C_CRC32 ^ 0xFFFFFFFFL;

        return C_CRC32;
    }

    /**
     * 字节信息打包,获取文件信息！！！
     *
     * @return 打包后的字节，分区为空时为 null
     */
    public byte[] bytePackage(List<Section> sections) {

        // Null or empty input gives null, not a package holding only a zero count.
        if (CollectionUtil.isEmpty(sections)) {
            return null;
        }

        long step = 0L;

        long sectionNum = sections.size();

        byte[] bytes = BytesUtil.longToBytes(sectionNum, 4);

        // 分区数据的CRC校验码字节
        byte[] crcBytes = null;

        // 由十六进制字符串转换得到的字节
        byte[] hexBytes = null;

        // The header offset is 4 count bytes plus sectionNum*12 header bytes plus the lengths of
        // earlier sections; e.g. two sections, the first 100 bytes with CRC, get offsets 28 and
        // 28+104=132.
        for (int i = 0; i < sectionNum; i++) {
            Section section = sections.get(i);

            // 执行地址
            byte[] sectionExecAddrBytes = BytesUtil.longToBytes(section.getFlashAddress(), 4);
            // sectionNum * 4 * 3 :代表执行地址，偏移量以及分区数据长度，这三部分共同占用的字节的长度
            byte[] sectionOffsetBytes = BytesUtil.longToBytes(sectionNum * 4 * 3 + step + 4, 4);

            long sectionDataLength = section.getDataLength();
            // A CRC section's length includes its 4 CRC bytes, in both its header and the later
            // offsets.
            if (section.isCrc()) {
                // 4为crc校验码长度占用的字节
                sectionDataLength = sectionDataLength + 4;
            }

            byte[] sectionDataLengthBytes = BytesUtil.longToBytes(sectionDataLength, 4);
            step = step + sectionDataLength;

            /**
             * 原始程序数据打包
             */
            bytes = BytesUtil.add(bytes, sectionExecAddrBytes);
            bytes = BytesUtil.add(bytes, sectionOffsetBytes);
            bytes = BytesUtil.add(bytes, sectionDataLengthBytes);

        }

        // The offsets above hold only if each section's dataLength equals the byte count of its
        // joined hex strings.
        String temp = "";
        // 将所有分区中的数据拼接起来，其后方就是crc的校验码数据
        for (Section st : sections) {

            // 将字符串列表的内容，拼接为一个长字符串！
            temp = Joiner.on("").join(st.getData());
            // \"74819da1\" 一个字符串保存一个，将所有的字符串数据转换为一个连续的字节数据

            hexBytes = HexStringUtil.hexString2Bytes(temp);

            // 拼接字节数据
            bytes = BytesUtil.add(bytes, hexBytes);

            if (st.isCrc()) {
                // The CRC covers only this section's bytes, starts from 0xFFFFFFFF and keeps the
                // low 4 bytes of the result.
                crcBytes = BytesUtil.longToBytes(crcCode(hexBytes, 4294967295L), 4);
                bytes = BytesUtil.add(bytes, crcBytes);
            }

        }

        return bytes;
    }

    /**
     * 对数据进行分区，返回分区信息
     *
     * @param recordArray
     * @return List<Section>
     */
    public List<Section> sectionRecordData(List<Section> sections, String[] recordArray) {
        return null;
    }


    /**
     * 使用记录处理器对数据进行分区
     *
     * @param sectionList
     * @param recordHandler
     * @return
     */
    public List<Section> sectionRecordData(List<Section> sectionList, String[] recordArray, RecordHandler recordHandler) {
        return null;
    }

    /**
     * 分割数据记录
     *
     * @param sectionList
     * @param recordArray
     * @param keyName
     * @return
     */
    public List<Section> sectionRecordData(List<Section> sectionList, String[] recordArray, String keyName) {
        return null;
    }


    /**********************************公共方法部分*************************************************/
    public boolean in(long start, long end, long checkVar) {
        // Both bounds are inclusive: in(0x100, 0x1FF, 0x1FF) is true.
        return checkVar >= start && checkVar <= end;
    }

}
