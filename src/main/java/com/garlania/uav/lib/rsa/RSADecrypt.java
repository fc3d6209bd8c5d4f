/*
 * Decrypts RSA data in fixed 64-byte ciphertext blocks with PKCS#1 v1.5 padding, using a PKCS#8
 * private key or an X.509 public key parsed through the shared Bouncy Castle provider. Each block
 * is decrypted on its own and the plaintexts are concatenated, matching the block layout
 * RSAEncrypt produces. Any failure yields null.
 */
package com.garlania.uav.lib.rsa;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/*
本类使用RSA算法对输入的字节数组进行解密再输出
 */
public class RSADecrypt {
    // 用RSA私钥解密，输入的字节数组长度应该是OUTPUT_BLOCK_SIZE的整数倍。
    public static byte[] decryptByRsaPrivateKey(byte[] privateKeyInByte, byte[] data) {
        try {
            PKCS8EncodedKeySpec priv_spec = new PKCS8EncodedKeySpec(privateKeyInByte);
            KeyFactory mykeyFactory = KeyFactory.getInstance("RSA", BCProvider.getInstance());
            PrivateKey privKey = mykeyFactory.generatePrivate(priv_spec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", BCProvider.getInstance());
            cipher.init(Cipher.DECRYPT_MODE, privKey);

            // Integer division drops a trailing partial block: 130 bytes give 2 blocks and the
            // last 2 bytes are ignored, while fewer than 64 bytes give an empty array.
            int blocks = data.length / Constants.OUTPUT_BLOCK_SIZE;
            ByteArrayOutputStream decodedStream = new ByteArrayOutputStream(data.length);

            // 数据一块块解密
            for (int i = 0; i < blocks; i++) {
                // 把rsa加密后的字节数据取出来解密
                decodedStream.write(cipher.doFinal(data, i * Constants.OUTPUT_BLOCK_SIZE,
                        Constants.OUTPUT_BLOCK_SIZE));
            }

            // 填充已由PKCS#1解密去除
            return decodedStream.toByteArray();
        } catch (Exception e) {
            // Key, provider and padding errors are swallowed here without logging, unlike in the
            // public-key method.
            return null;
        }
    }

    // 用RSA公钥解密，返回一个新的字节数组，输入的字节数组的长度应该是OUTPUT_BLOCK_SIZE的整数倍。
    public static byte[] decryptByRsaPublic(byte[] pubKeyInByte, byte[] data) {
        try {
            KeyFactory mykeyFactory = KeyFactory.getInstance("RSA", BCProvider.getInstance());
            X509EncodedKeySpec pub_spec = new X509EncodedKeySpec(pubKeyInByte);
            PublicKey pubKey = mykeyFactory.generatePublic(pub_spec);
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", BCProvider.getInstance());
            rsaCipher.init(Cipher.DECRYPT_MODE, pubKey);

            // Same block count as the private-key path, so data must be a whole number of 64-byte
            // blocks to be fully decrypted.
            int blocks = data.length / Constants.OUTPUT_BLOCK_SIZE;
            ByteArrayOutputStream decodedStream = new ByteArrayOutputStream(data.length);

            for (int i = 0; i < blocks; i++) {
                //把rsa加密后的字节数据取出来解密
                decodedStream.write(rsaCipher.doFinal(data,
                        i * Constants.OUTPUT_BLOCK_SIZE,
                        Constants.OUTPUT_BLOCK_SIZE));
            }

            return decodedStream.toByteArray();
        } catch (Exception e) {
            // The trace is printed and callers receive null, so they must check for it.
            e.printStackTrace();
            return null;
        }
    }
}
