/*
 * Hashes bytes with MD5, SHA-1 or SHA-256 through one shared digest routine. The SHA variants can
 * mix in a salt, which generateSalt fills from a single SecureRandom.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.IConstants;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 摘要工具类：MD5、SHA-1、SHA-256（先加盐，再迭代摘要）
 */
public final class EncryptUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    public static byte[] md5(byte[] input, int iterations) {
        // MD5 gets no salt, so equal input always gives equal output.
        return digest(input, IConstants.MD5, null, iterations);
    }

    public static byte[] sha1(byte[] input, byte[] salt, int iterations) {
        return digest(input, IConstants.SHA1, salt, iterations);
    }

    public static byte[] sha256(byte[] input, byte[] salt, int iterations) {
        return digest(input, IConstants.SHA256, salt, iterations);
    }

    /**
     * 生成随机盐
     *
     * @param numBytes 字节数
     */
    public static byte[] generateSalt(int numBytes) {
        // A negative numBytes throws NegativeArraySizeException.
        byte[] bytes = new byte[numBytes];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * 对输入进行摘要：先更新盐，再摘要输入，其后对结果迭代摘要
     */
    private static byte[] digest(byte[] input, String algorithm, byte[] salt, int iterations) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (null != salt) {
                digest.update(salt);
            }
            byte[] result = digest.digest(input);
            // The salt only enters the first round. With iterations 3 the result is
            // H(H(H(salt+input))), and iterations of 0 or 1 give a single round.
            for (int i = 1; i < iterations; i++) {
                digest.reset();
                result = digest.digest(result);
            }
            return result;
        } catch (GeneralSecurityException e) {
            // An unknown algorithm name becomes an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
