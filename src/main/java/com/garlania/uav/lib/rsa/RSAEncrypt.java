/*
 * Produces SHA-256 digests and RSA-encrypts data with PKCS#1 v1.5 padding under an X.509 public
 * key or a PKCS#8 private key. Input is cut into 53-byte plaintext blocks, and each is encrypted
 * separately into its own 64-byte slot of a preallocated output, so RSADecrypt can split the
 * result back on 64-byte boundaries. On error the encrypt methods print the trace, the digest
 * stays silent, and all return null.
 */
package com.garlania.uav.lib.rsa;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/*
本类使用RSA算法对输入的字节数组进行加密再输出
 */
public class RSAEncrypt {
    /**
     * 签名使用SHA-256算法生成32字节摘要
     *
     * @param source 待摘要字节序列
     * @return 摘要字节序列
     */
    public static byte[] digestSHA(byte[] source) {
        try {
            // SHA-256 yields 32 bytes; a null source throws inside digest and the catch turns that
            // into null.
            MessageDigest thisMD = MessageDigest.getInstance("SHA-256");
            return thisMD.digest(source);
        } catch (Exception exception) {
            return null;
        }
    }

    // 用RSA公钥加密，输入的字节数组按 BLOCK_SIZE 分块，输出的字节数组是 OUTPUT_BLOCK_SIZE 的整数倍。
    public static byte[] encryptByRsaPublicKey(byte[] pubKeyInByte, byte[] data) {
        try {
            KeyFactory mykeyFactory = KeyFactory.getInstance("RSA", BCProvider.getInstance());
            X509EncodedKeySpec pub_spec = new X509EncodedKeySpec(pubKeyInByte);
            PublicKey pubKey = mykeyFactory.generatePublic(pub_spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", BCProvider.getInstance());
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // 53 plaintext bytes plus the 11 bytes that PKCS#1 v1.5 padding needs make one 64-byte
            // ciphertext; for 120 bytes, blocks is 2 and lastBlockSize is 14.
            int blocks = data.length / Constants.BLOCK_SIZE;
            int lastBlockSize = data.length % Constants.BLOCK_SIZE;
            // A partial tail adds one more 64-byte slot, so 120 bytes allocate 3 × 64 = 192; empty
            // input allocates zero and returns an empty array.
            byte[] encryptedData =
                    new byte[(lastBlockSize == 0 ? blocks : (blocks + 1)) *
                            Constants.OUTPUT_BLOCK_SIZE];

            //数据一块块加密
            for (int i = 0; i < blocks; i++) {
                // Block i reads from i*53 and writes to i*64, so each ciphertext lands in its own
                // slot; block 1 reads bytes 53..105 and writes 64..127.
                cipher.doFinal(data, i * Constants.BLOCK_SIZE,
                        Constants.BLOCK_SIZE,
                        encryptedData, i * Constants.OUTPUT_BLOCK_SIZE);
            }

            if (lastBlockSize != 0) {
                // The tail starts right after the full blocks: for 120 bytes it reads 14 bytes at
                // offset 106 and writes at 128.
                cipher.doFinal(data, blocks * Constants.BLOCK_SIZE,
                        lastBlockSize,
                        encryptedData, blocks * Constants.OUTPUT_BLOCK_SIZE);
            }

            return encryptedData;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RSA加密（私钥加密)<br>
     * 输入数据按BLOCK_SIZE分块，输出字节数组长度为OUTPUT_BLOCK_SIZE的整数倍。
     *
     * @param privateKeyInByte RSA私钥，字节数组格式
     * @param data             待加密的数据数组
     * @return RSA加密后的字节数组
     */
    public static byte[] encryptByRsaPrivate(byte[] privateKeyInByte, byte[] data) {
        try {
            PKCS8EncodedKeySpec priv_spec = new PKCS8EncodedKeySpec(privateKeyInByte);
            KeyFactory mykeyFactory = KeyFactory.getInstance("RSA", BCProvider.getInstance());
            PrivateKey privKey = mykeyFactory.generatePrivate(priv_spec);
            Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", BCProvider.getInstance());
            rsaCipher.init(Cipher.ENCRYPT_MODE, privKey);

            // Same layout as the public-key path, so the output length is ceil(length/53) × 64.
            int blocks = data.length / Constants.BLOCK_SIZE;
            int lastBlockSize = data.length % Constants.BLOCK_SIZE;
            byte[] encryptedData = new byte[(lastBlockSize == 0 ? blocks : blocks + 1) *
                    Constants.OUTPUT_BLOCK_SIZE];

            //数据一块块加密
            for (int i = 0; i < blocks; i++) {
                rsaCipher.doFinal(data, i * Constants.BLOCK_SIZE,
                        Constants.BLOCK_SIZE,
                        encryptedData, i * Constants.OUTPUT_BLOCK_SIZE);
            }

            if (lastBlockSize != 0) {
                rsaCipher.doFinal(data, blocks * Constants.BLOCK_SIZE,
                        lastBlockSize,
                        encryptedData, blocks * Constants.OUTPUT_BLOCK_SIZE);
            }

            return encryptedData;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
