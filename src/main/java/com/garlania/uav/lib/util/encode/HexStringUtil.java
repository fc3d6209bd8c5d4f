/*
 * Turns hex text into bytes by delegating to EncodeUtil.decodeHex, so malformed input surfaces as
 * IllegalArgumentException.
 */
package com.garlania.uav.lib.util.encode;

/**
 * 十六进制字符串工具类
 */
public class HexStringUtil {

    /**
     * 十六进制字符串转字节数组，如"0A1B"转为{0x0A, 0x1B}
     */
    public static byte[] hexString2Bytes(String hex) {
        return EncodeUtil.decodeHex(hex);
    }
}
