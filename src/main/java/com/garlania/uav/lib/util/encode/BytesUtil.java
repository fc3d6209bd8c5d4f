/*
 * Converts a long to a fixed-length big-endian byte array, and joins two byte arrays into a new
 * one.
 */
package com.garlania.uav.lib.util.encode;

/**
 * 字节数组工具类
 */
public class BytesUtil {

    /**
     * long转为指定长度的字节数组（高位在前）
     */
    public static byte[] longToBytes(long value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Takes the low len bytes of value, most significant first. For example, value 0x1234
            // with len 3 gives {0x00, 0x12, 0x34}.
            bytes[i] = (byte) (value >>> (8 * (len - 1 - i)));
        }
        return bytes;
    }

    /**
     * 拼接字节数组
     */
    public static byte[] add(byte[] first, byte[] second) {
        byte[] bytes = new byte[first.length + second.length];
        System.arraycopy(first, 0, bytes, 0, first.length);
        System.arraycopy(second, 0, bytes, first.length, second.length);
        return bytes;
    }
}
