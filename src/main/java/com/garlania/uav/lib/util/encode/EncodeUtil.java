/*
 * Thin wrappers over Commons Codec for lowercase hex encoding, hex decoding and Base64 decoding to
 * a UTF-8 string.
 */
package com.garlania.uav.lib.util.encode;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

/**
 * 编码工具类：Hex、Base64
 */
public final class EncodeUtil {

    private EncodeUtil() {
    }

    /**
     * Hex编码（小写）
     */
    public static String encodeHex(byte[] input) {
        return Hex.encodeHexString(input);
    }

    /**
     * Hex解码
     */
    public static byte[] decodeHex(String input) {
        try {
            // Odd-length or non-hex input raises DecoderException. It is rethrown unchecked as
            // IllegalArgumentException, so callers need no try block.
            return Hex.decodeHex(input.toCharArray());
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Base64解码为UTF-8字符串
     */
    public static String decodeBase64String(String input) {
        // Null passes through as null instead of failing. Other input is decoded by Commons Codec
        // and the resulting bytes are read as UTF-8.
        if (null == input) {
            return null;
        }
        return new String(Base64.decodeBase64(input), StandardCharsets.UTF_8);
    }
}
