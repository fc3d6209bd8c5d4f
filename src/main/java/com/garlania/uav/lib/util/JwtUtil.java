/*
 * Builds and reads JWTs with the auth0 library. sign and apiSign create HMAC256-signed tokens
 * keyed by the given salt string, while getClaim and getLoginName only decode the payload,
 * checking neither signature nor expiry, so a token read here is not proven valid.
 */
package com.garlania.uav.lib.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.Claim;
import com.garlania.uav.lib.constant.LoginUser;

import java.util.Date;

/**
 * JWT令牌工具类（HMAC256签名）
 */
public final class JwtUtil {

    private JwtUtil() {
    }

    /**
     * 生成用户令牌
     *
     * @param loginUser 登录用户
     * @param salt      签名密钥（用户盐值）
     * @param timeout   有效时长（秒）
     * @return 令牌
     */
    public static String sign(LoginUser loginUser, String salt, Integer timeout) {
        // timeout is in seconds: 1800 gives an expiry 1,800,000 ms after now. Multiplying by 1000L
        // widens to long so large values do not overflow int; a null timeout throws on unboxing.
        return JWT.create()
                .withClaim("loginName", loginUser.getLoginName())
                .withExpiresAt(new Date(System.currentTimeMillis() + timeout * 1000L))
                .sign(Algorithm.HMAC256(salt));
    }

    /**
     * 生成接口用户令牌，过期时间为授权到期时间
     */
    public static String apiSign(Long id, String identity, String systemCode, Long dailyLimit, Long totalQuota,
                                 Long validity, Date registerTime, Date expirationTime, String salt) {
        return JWT.create()
                .withClaim("id", id)
                .withClaim("identity", identity)
                .withClaim("systemCode", systemCode)
                .withClaim("dailyLimit", dailyLimit)
                .withClaim("totalQuota", totalQuota)
                .withClaim("validity", validity)
                .withClaim("registerTime", registerTime)
                .withExpiresAt(expirationTime)
                .sign(Algorithm.HMAC256(salt));
    }

    /**
     * 不校验签名，读取令牌中的声明（数值声明如exp以文本返回），令牌无效或声明不存在时返回null
     */
    public static String getClaim(String token, String name) {
        try {
            Claim claim = JWT.decode(token).getClaim(name);
            if (claim.isNull() || claim.isMissing()) {
                return null;
            }
            // String claims are returned as they are; other types go through String.valueOf, so an
            // id claim of 42 returns "42".
            return null != claim.asString() ? claim.asString() : String.valueOf(claim.as(Object.class));
        } catch (JWTDecodeException e) {
            return null;
        }
    }

    /**
     * 获取令牌中的登录名
     */
    public static String getLoginName(String token) {
        return getClaim(token, "loginName");
    }
}
