/*
 * Generates a fresh RSA key pair sized from Constants.OUTPUT_BLOCK_SIZE and round-trips data
 * through RSAEncrypt and RSADecrypt in both key directions, then through RSAUtil's Base64 entry
 * point. Plaintext is cut into chunks of Constants.BLOCK_SIZE and each chunk becomes one output
 * block, so the expected ciphertext length is the number of chunks times OUTPUT_BLOCK_SIZE.
 */
package com.garlania.uav.lib.rsa;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * RSA 加解密：公钥加密私钥解密、私钥加密公钥解密、登录用的 Base64 私钥解密
 */
class RSATest {

    @Test
    void encryptAndDecrypt() throws Exception {
        // 分块常量（明文 53、密文 64 字节）对应 512 位密钥
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The key size in bits is the output block size in bytes times 8, for example 64 × 8 =
        // 512.
        generator.initialize(Constants.OUTPUT_BLOCK_SIZE * 8);
        KeyPair keyPair = generator.generateKeyPair();
        byte[] publicKey = keyPair.getPublic().getEncoded();
        byte[] privateKey = keyPair.getPrivate().getEncoded();
        // The UTF-8 form of this text is longer than one chunk but no longer than two, so exactly
        // two output blocks are expected.
        byte[] text = "无人机平台 RSA 分块加密：明文超过一个 53 字节的块".getBytes(StandardCharsets.UTF_8);

        byte[] encrypted = RSAEncrypt.encryptByRsaPublicKey(publicKey, text);
        assertEquals(2 * Constants.OUTPUT_BLOCK_SIZE, encrypted.length);
        assertArrayEquals(text, RSADecrypt.decryptByRsaPrivateKey(privateKey, encrypted));

        encrypted = RSAEncrypt.encryptByRsaPrivate(privateKey, text);
        assertEquals(2 * Constants.OUTPUT_BLOCK_SIZE, encrypted.length);
        assertArrayEquals(text, RSADecrypt.decryptByRsaPublic(publicKey, encrypted));
        // 私钥加密按 PKCS#1 填充，标准公钥解密可读
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Decrypting only the first output block with a standard JDK cipher must give the first
        // BLOCK_SIZE plaintext bytes, which shows that each chunk is encrypted independently.
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPublic());
        assertArrayEquals(Arrays.copyOf(text, Constants.BLOCK_SIZE), cipher.doFinal(encrypted, 0, Constants.OUTPUT_BLOCK_SIZE));

        // 含 0x00 的二进制数据原样解出
        byte[] binary = {1, 0, 2, 0, 0};
        // Zero bytes, including trailing ones, must survive both directions unchanged.
        assertArrayEquals(binary, RSADecrypt.decryptByRsaPrivateKey(privateKey, RSAEncrypt.encryptByRsaPublicKey(publicKey, binary)));
        assertArrayEquals(binary, RSADecrypt.decryptByRsaPublic(publicKey, RSAEncrypt.encryptByRsaPrivate(privateKey, binary)));

        // The encoded private key is Base64-encoded, as RSAUtil expects; the ciphertext is
        // public-key output, also Base64-encoded.
        String base64Key = Base64.getEncoder().encodeToString(privateKey);
        String cipherText = Base64.getEncoder().encodeToString(RSAEncrypt.encryptByRsaPublicKey(publicKey, "admin".getBytes()));
        assertEquals("admin", RSAUtil.decryptByPrivateKey(base64Key, cipherText));
        // A block of 64 zero bytes does not decrypt, and the failure must surface as PARAM_ERROR.
        assertEquals(ErrorCode.PARAM_ERROR, assertThrows(CustomizedException.class,
                () -> RSAUtil.decryptByPrivateKey(base64Key, Base64.getEncoder().encodeToString(new byte[64]))).getErrorCode());
    }
}
