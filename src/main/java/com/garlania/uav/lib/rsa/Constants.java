package com.garlania.uav.lib.rsa;

// RSA 算法编码的相关常量定义
public class Constants {
    // RSA 私钥的长度。
    public static final int KEY_SIZE = 2048;

    // 输出的字节数组的块长度。输出的字节数组的长度会是它的整数倍。
    public static final int OUTPUT_BLOCK_SIZE = 64;

    // 输入的字节数组的块长度。
    public static final int BLOCK_SIZE = 53;
}
