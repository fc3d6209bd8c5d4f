/*
 * Gathers Shiro-based helpers for the current thread's Subject: logging in and out, role and
 * permission checks, reading caller identity from request headers through Spring's
 * RequestContextHolder, hashing and checking passwords, and listing the users held in a set of
 * Shiro sessions. Password strings are hex: the MD5 path stores only the digest, while the SHA
 * paths store the salt's hex followed by the digest's hex, which validatePassword later splits
 * apart. Header getters return an empty string outside a request and null when the header is
 * absent.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class SecurityUtil {

    private static final Logger log = LoggerFactory.getLogger(SecurityUtil.class);

    private SecurityUtil() {
    }

    public static void login(String username, String password) {
        try {
            getSubject().login(new UsernamePasswordToken(username, password));
        } catch (RuntimeException e) {
            throw e;
        }
    }

    private static ServletRequestAttributes servletRequestAttributes() {
        // Returns null on a thread not bound to a web request, which is what the header getters
        // test for.
        return (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
    }

    public static String getLoginUser() {
        ServletRequestAttributes sra = servletRequestAttributes();
        if (null != sra) {
            HttpServletRequest httpServletRequest = sra.getRequest();
            return httpServletRequest.getHeader("user");
        } else {
            log.error("获取登录用户为空");
            return "";
        }
    }

    public static String getAppId() {
        ServletRequestAttributes sra = servletRequestAttributes();
        if (null != sra) {
            HttpServletRequest httpServletRequest = sra.getRequest();
            return httpServletRequest.getHeader("appId");
        } else {
            log.error("获取APP ID为空");
            return "";
        }
    }

    public static String getLoginName() {
        ServletRequestAttributes sra = servletRequestAttributes();
        if (null != sra) {
            HttpServletRequest httpServletRequest = sra.getRequest();
            return httpServletRequest.getHeader("loginName");
        } else {
            log.error("获取登录用户为空");
            return "";
        }
    }

    public static Subject login(String username, String password, String captcha) {
        return login(username, password, captcha, true);
    }

    /**
     * With aes true, both username and password arrive encrypted and are decrypted by CryptoUtil
     * before the token is built.
     */
    public static Subject login(String username, String password, String captcha, boolean aes) {
        try {
            if (aes) {
                username = CryptoUtil.aesDecrypt(username);
                password = CryptoUtil.aesDecrypt(password);
            }
            UsernamePasswordToken token = new UsernamePasswordToken(username, password);
            Subject subject = SecurityUtils.getSubject();
            // On failure Shiro throws a runtime authentication exception and nothing is returned;
            // on success the returned Subject is authenticated.
            subject.login(token);
            return subject;
        } catch (RuntimeException e) {
                throw e;
        }
    }

    public static void logout() {
        try {
            getSubject().logout();
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static PrincipalCollection getPrincipals() {
        return getSubject().getPrincipals();
    }

    /**
     * All role, permission and logout helpers go through this thread-bound Subject, so Shiro's
     * SecurityManager must be available to the current thread.
     */
    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }

    public static boolean hasRole(String role) {
        return getSubject().hasRole(role);
    }

    /**
     * The check variants throw Shiro's authorization exception when the check fails, whereas
     * hasRole and isPermission just return false.
     */
    public static void checkRole(String role) {
        getSubject().checkRole(role);
    }

    public static boolean isPermission(String permission) {
        return getSubject().isPermitted(permission);
    }

    public static void checkPermission(String permission) {
        getSubject().checkPermission(permission);
    }

    public static boolean isAuthenticated() {
        return getSubject().isAuthenticated();
    }

    /**
     * 使用SHA-1 随机加盐
     *
     * @param password
     */
    public static String encryptPassword(String password) {
        return encryptPassword(password, null);
    }

    /**
     * 若 encryptType 非 MD5 使用SHA-1 随机加盐
     *
     * @param password
     * @param encryptType
     */
    public static String encryptPassword(String password, String encryptType) {
        // Only the exact string "MD5" selects the unsalted path; null, empty or any other value
        // falls to salted SHA-1.
        if (StringUtil.isNotEmpty(encryptType) && "MD5".equals(encryptType)) {
            // No salt is passed, so the result depends only on the password bytes and the
            // iteration count.
            byte[] md5Password = EncryptUtil.md5(password.getBytes(), IConstants.SHA_ITERATION_NUM.intValue());
            return EncodeUtil.encodeHex(md5Password);

        } else {
            byte[] salt = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
            // getBytes uses the platform default charset, so hashes of non-ASCII passwords depend
            // on that charset.
            byte[] shaPassword = EncryptUtil.sha1(password.getBytes(), salt, IConstants.SHA_ITERATION_NUM.intValue());
            return EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(shaPassword);
        }
    }

    /**
     * SHA-256 随机加盐
     *
     * @param text
     */
    public static String encryptBySHA256(String text) {
        byte[] salt = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
        byte[] shaText = EncryptUtil.sha256(text.getBytes(), salt, IConstants.SHA_ITERATION_NUM.intValue());
        return EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(shaText);
    }

    /**
     * SHA-256 随机加盐
     * @param text
     */
    public static String encryptBySha256(String text) {
        // Same computation as encryptBySHA256(String); each call draws a fresh salt, so hashing
        // one text twice gives different strings.
        byte[] salt = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
        byte[] shaText = EncryptUtil.sha256(text.getBytes(), salt, IConstants.SHA_ITERATION_NUM.intValue());
        return EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(shaText);
    }

    /**
     * SHA-256 加盐
     *
     * @param text
     * @param salt
     */
    public static String encryptBySHA256(String text, byte[] salt) {
        byte[] shaText = EncryptUtil.sha256(text.getBytes(), salt, IConstants.SHA_ITERATION_NUM.intValue());
        // With a caller-supplied salt the output is reproducible, so a stored salt can be reused
        // to recompute a hash.
        return EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(shaText);
    }

    /**
     * 生成默认密码
     */
    public static String genDefaultPass() {
        // The default password is stored in MD5 form, so it must be checked with
        // validatePassword(..., "MD5").
        return encryptPassword("DEFAULT_PASSWORD_PLACEHOLDER", "MD5");
    }

    /**
     * 比较简单的加密
     *
     * @param src
     */
    public static String md5(String src) {
        return encryptPassword(src, "MD5");
    }

    public static boolean validatePassword(String plainPassword, String password, String encryptType) {
        // encryptType must match the one used for hashing: an MD5 hash checked on the SHA-1 path
        // has its first 16 hex characters read as salt and never matches.
        if (StringUtil.isNotEmpty(encryptType) && encryptType.equals("MD5")) {
            byte[] encrPassword = EncryptUtil.md5(plainPassword.getBytes(), IConstants.SHA_ITERATION_NUM.intValue());
            return password.equals(EncodeUtil.encodeHex(encrPassword));
        } else {
            // The first 16 hex characters, 8 bytes, are taken as the salt, the whole string is
            // rebuilt and compared; a stored value shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            byte[] salt = EncodeUtil.decodeHex(password.substring(0, 16));
            byte[] encrPassword = EncryptUtil.sha1(plainPassword.getBytes(), salt, IConstants.SHA_ITERATION_NUM.intValue());
            return password.equals(EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(encrPassword));
        }
    }

    public static boolean validatePassword(String plainPassword, String password) {
        return validatePassword(plainPassword, password, null);
    }

    public static Set<LoginUser> getSessionUsers(Collection<Session> sessions) {

        Set<LoginUser> users = new HashSet<>();

        for (Session session : sessions) {
            // Sessions with no principals attribute have no logged-in user and are skipped.
            Object obj = session.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);
            if (null != obj) {
                // 能拿到用户信息记录
                SimplePrincipalCollection spc = (SimplePrincipalCollection) obj;
                // The primary principal is cast to LoginUser, so another type fails with
                // ClassCastException; duplicates collapse by LoginUser's equals and hashCode.
                LoginUser loginUser = (LoginUser) spc.getPrimaryPrincipal();
                users.add(loginUser);
            }
        }
        return users;
    }

    /**
     * Prints sample hashes to standard error; the randomly salted lines change on every run, while
     * the fixed-salt line stays the same.
     */
    public static void main(String[] args) {
        System.err.println(md5("123456"));
        System.err.println(encryptBySHA256("123456"));
        System.err.println(encryptBySHA256("ADMIN_PASSWORD_PLACEHOLDER"));
        String t = encryptBySHA256("123456", EncodeUtil.decodeHex("8daf37b894d23b14"));
        System.err.println(t);
        System.err.println(new String(EncodeUtil.decodeHex("8daf37b894d23b14")));

    }

}
