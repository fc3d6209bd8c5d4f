package com.garlania.uav.lib.util.encode;

/**
 * 字节工具类，与BytesUtil相同
 */
public class ByteUtils extends BytesUtil {
}
