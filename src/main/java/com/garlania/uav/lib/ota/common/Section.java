/*
 * Holds one memory region: a flash address, start and end addresses, a declared data length, the
 * data as a list of hex strings and a flag for appending a CRC. The overloaded constructors fill
 * progressively more fields; skipped ones keep their initial values of 0, an empty list or false.
 * bytePackage in BaseFun reads the flash address, data length, data and CRC flag from it.
 */
package com.garlania.uav.lib.ota.common;

import java.util.ArrayList;
import java.util.List;

public class Section {
    /**
     * 单片机地址，物理地址
     */
    private long flashAddress;

    /**
     * 分区始地址
     */
    protected long start;

    /**
     * 分区止地址
     */
    protected long end;

    /**
     * 分区数据长度
     */
    protected long dataLength;

    /**
     * 分区数据
     */
    protected List<String> data = new ArrayList<>();

    /**
     * dataBytes starts as an empty array, not null, and no constructor sets it.
     */
    protected byte[] dataBytes = new byte[0];

    /**
     * 分区是否需要添加CRC
     */
    protected boolean crc;

    public Section(long flashAddress, long start, long end) {
        this.flashAddress = flashAddress;
        this.start = start;
        this.end = end;
    }

    public Section(long flashAddress, long start, long end, long dataLength) {
        this.flashAddress = flashAddress;
        this.start = start;
        this.end = end;
        this.dataLength = dataLength;
    }

    /**
     * The given list reference is stored, replacing the default empty list, so a null argument
     * leaves data null.
     */
    public Section(long flashAddress, long start, long end, long dataLength, List<String> data) {
        this.flashAddress = flashAddress;
        this.start = start;
        this.end = end;
        this.dataLength = dataLength;
        this.data = data;
    }

    public Section(long flashAddress, long start, long end, long dataLength, List<String> data, boolean crc) {
        this.flashAddress = flashAddress;
        this.start = start;
        this.end = end;
        this.dataLength = dataLength;
        this.data = data;
        this.crc = crc;
    }

    public long getFlashAddress() {
        return flashAddress;
    }

    public void setFlashAddress(long flashAddress) {
        this.flashAddress = flashAddress;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getDataLength() {
        return dataLength;
    }

    /**
     * dataLength is not derived from data; bytePackage trusts it for header offsets, so the two
     * must be kept consistent.
     */
    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public boolean isCrc() {
        return crc;
    }

    public void setCrc(boolean crc) {
        this.crc = crc;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }
}
