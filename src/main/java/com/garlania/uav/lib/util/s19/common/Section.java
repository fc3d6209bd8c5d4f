/*
 * Holds one region of S19 content: its flash address, a start and end bound, the data lines
 * collected for it with their total length, an optional raw byte form, and a CRC flag.
 */
package com.garlania.uav.lib.util.s19.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: s19格式内容区域
 */
public class Section {

    /**
     * Only flashAddress is private; the bounds and payload fields are protected so that subclasses
     * can use them directly.
     */
    private long flashAddress;
    protected long start;
    protected long end;
    /**
     * 数据长度
     */
    protected long dataLength;
    /**
     * 数据内容
     */
    protected List<String> data = new ArrayList<>();
    /**
     * 数据
     */
    protected byte[] dataBytes = new byte[0];
    /**
     * crc否
     */
    protected boolean crc;

    /**
     * Leaves dataLength at 0, crc false and both payload fields at their empty defaults, so a
     * section built this way reads as empty until its setters fill it.
     */
    public Section(long flashAddress, long start, long end) {
        this.flashAddress = flashAddress;
        this.start = start;
        this.end = end;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * the section. crc stays false and dataBytes stays empty.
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

    /**
     * Returns the array itself, so a caller's writes change the section's bytes.
     */
    public byte[] getDataBytes() {
        return dataBytes;
    }

    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }
}
