/*
 * AES/ECB/PKCS5 helpers keyed from a hash of the key text, so a key string of any length works.
 * Encryption returns raw bytes while decryption expects Base64 text, so encrypted output must be
 * Base64-encoded before it is passed back to aesDecrypt.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.exception.CustomizedException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES加解密工具类（AES/ECB/PKCS5Padding，密文为Base64）
 */
public final class CryptoUtil {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    private CryptoUtil() {
    }

    /**
     * AES加密
     *
     * @param content    明文
     * @param encryptKey 密钥
     * @return 密文字节
     */
    public static byte[] aesEncryptToBytes(String content, String encryptKey) throws GeneralSecurityException {
        // Failures here stay as the checked GeneralSecurityException, unlike aesDecrypt, which
        // wraps them.
        return cipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 使用系统密钥解密Base64编码的AES密文
     *
     * @param encrypt 密文
     * @return 明文
     */
    public static String aesDecrypt(String encrypt) {
        // Decrypts with IConstants.DECRYPT_KEY, so it can only read text that was encrypted with
        // that same key.
        return aesDecrypt(encrypt, IConstants.DECRYPT_KEY);
    }

    /**
     * AES解密Base64编码的密文
     *
     * @param encrypt    密文
     * @param decryptKey 密钥
     * @return 明文
     */
    public static String aesDecrypt(String encrypt, String decryptKey) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(Base64.decodeBase64(encrypt));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong key or altered ciphertext that fails unpadding is reported as
            // DATA_PARSE_ERROR.
            throw new CustomizedException(ErrorCode.DATA_PARSE_ERROR, "解密失败", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // A new Cipher is built on each call, because Cipher objects hold state and cannot be
        // shared safely across threads.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // 128位密钥取自密钥文本的SHA-256摘要
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return cipher;
    }
}
