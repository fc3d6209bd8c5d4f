/*
 * Decrypts Base64 RSA ciphertext with a Base64 PKCS#8 private key and returns the plaintext as
 * UTF-8 text.
 */
package com.garlania.uav.lib.rsa;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * RSA解密工具（密钥、密文均为Base64）
 */
public class RSAUtil {

    /**
     * 私钥解密
     * @param privateKey Base64编码的PKCS#8私钥
     * @param cipherText Base64编码的密文（PKCS#1填充）
     * @return 明文
     */
    public static String decryptByPrivateKey(String privateKey, String cipherText) {
        try {
            // The MIME decoder skips line breaks, so a key body split over several lines still
            // decodes.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CustomizedException(ErrorCode.PARAM_ERROR, "RSA解密失败", e);
        }
    }
}
