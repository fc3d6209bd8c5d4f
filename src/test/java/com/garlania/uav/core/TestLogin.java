/*
 * Gives the controller tests a client-style way to get a token. The admin helper wraps login for
 * the seeded account and keeps only the x-auth-token header, while login returns the whole
 * MvcResult so callers can inspect failure codes. Both credentials pass through encrypt before
 * they are sent as request parameters.
 */
package com.garlania.uav.core;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 测试登录：经 POST /uav/login 登录（登录名和密码以配置的公钥RSA加密），取得令牌
 */
public final class TestLogin {

    /** 种子管理员 */
    public static final String ADMIN = "admin";
    /** 种子管理员密码 */
    public static final String ADMIN_PASSWORD = "Admin@2026";

    private TestLogin() {
    }

    /**
     * 以种子管理员登录
     *
     * @return 令牌
     */
    public static String admin(MockMvc mockMvc, String publicKey) throws Exception {
        return login(mockMvc, publicKey, ADMIN, ADMIN_PASSWORD).getResponse().getHeader("x-auth-token");
    }

    /**
     * 登录
     */
    public static MvcResult login(MockMvc mockMvc, String publicKey, String loginName, String password)
            throws Exception {
        // Each credential is encrypted separately, and whatever status the server answers with is
        // returned unchecked.
        return mockMvc.perform(post("/uav/login").param("loginName", encrypt(publicKey, loginName))
                .param("password", encrypt(publicKey, password))).andReturn();
    }

    /**
     * 公钥加密（PKCS#1 v1.5），结果为Base64
     */
    public static String encrypt(String publicKey, String text) throws Exception {
        // The key string must be Base64 of an X.509 SubjectPublicKeyInfo encoding, or
        // generatePublic throws.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding is random, so the same text gives a different result on each call,
        // and the UTF-8 text may be at most the key size in bytes minus 11, for example 245 bytes
        // with a 2048-bit key.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
