/*
 * Wraps the Shiro subject bound to the current thread for login, logout, session attributes, role
 * and permission checks, and password hashing. The login user is read from the session attribute
 * "user", and logout removes it. Passwords have two stored forms chosen by encryptType: exactly
 * "MD5" stores only the hex digest, while anything else stores the salt hex followed by the SHA-1
 * hex. A password must be validated with the same encryptType it was hashed with.
 */
package com.garlania.uav.common.util;

import com.garlania.uav.common.constant.IConstants;
import com.garlania.uav.common.constant.LoginUser;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.DefaultSubjectContext;

public class SecurityUtil {
	
	private SecurityUtil() {}

	/** 登陆
	 * @param username
	 * @param password
	 */
	public static void login(String username, String password) {
		try {
			getSubject().login(new UsernamePasswordToken(username, password));
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	/** 登陆
	 * @param username
	 * @param password
	 */
	public static void login(String username, String password,String captcha) {
		try {
			// Both credentials arrive AES-encrypted and are decrypted before the token is built.
			username=CryptoUtil.aesDecrypt(username);
			password=CryptoUtil.aesDecrypt(password);
			getSubject().login(new UsernamePasswordToken(username, password));
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * 注销
	 */
	public static void logout() {
		try {
			getSubject().logout();
			// Removing "user" makes getLoginUser return null afterwards.
			getSession().removeAttribute("user");
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * 获取Principals（姓名，id等）
	 */
	public static PrincipalCollection getPrincipals() {
		return getSubject().getPrincipals();
	}

	public static Subject getSubject() {
		return SecurityUtils.getSubject();
	}

	public static Session getSession() {
		return getSubject().getSession();
	}

	public static LoginUser getLoginUser() {
		return (LoginUser) getSession().getAttribute("user");
	}
	
	public static String getLoginUserId() {
		LoginUser loginUser= getLoginUser();
		// An empty string, not null, means no user is logged in.
		return loginUser!=null?loginUser.getId():"";
	}

	public static Object getAttribute(String key) {
		return getSession().getAttribute(key);
	}

	public static void setAttribute(String key, Object obj) {
		getSession().setAttribute(key, obj);
	}

	public static void setTimeout(long timeout) {
		getSession().setTimeout(timeout);
	}

	public static boolean hasRole(String role) {
		return getSubject().hasRole(role);
	}

	public static void checkRole(String role) {
		getSubject().checkRole(role);
	}

	public static boolean isPermission(String permission) {
		return getSubject().isPermitted(permission);
	}
	
    /**is supper admin.
     */
    public static boolean isSupper() {
    	Object obj= getSession().getAttribute("isSupper");
    	// Boolean.parseBoolean yields true only for "true" in any letter case; any other text
    	// gives false.
    	return Boolean.parseBoolean(obj.toString());
    }

	public static void checkPermission(String permission) {
		getSubject().checkPermission(permission);
	}

	public static boolean isAuthenticated() {
		return getSubject().isAuthenticated();
	}

	public static String encryptPassword(String password) {
		return encryptPassword(password, null);
	}

	public static String encryptPassword(String password, String encryptType) {
		// The match is case-sensitive, so "md5", null or any other value takes the salted SHA-1
		// branch.
		if (StringUtils.isNotEmpty(encryptType) && "MD5".equals(encryptType)) {
			byte[] md5Password = EncryptUtil.md5(password.getBytes(), IConstants.SHA_ITERATION_NUM);
			return EncodeUtil.encodeHex(md5Password);
		} else {
			// A fresh salt is drawn on each call, so hashing one password twice gives different
			// strings; compare with validatePassword, not equals.
			byte[] salt = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
			byte[] shaPassword = EncryptUtil.sha1(password.getBytes(), salt,
					IConstants.SHA_ITERATION_NUM);
			return EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(shaPassword);
		}
	}
    /** generate default password.
     * @return
     */
    public static String genDefaultPass() {
    	// The result is in MD5 form, so it validates only when "MD5" is passed as encryptType. The
    	// two-argument validatePassword would read it as salted.
    	return encryptPassword("123456","MD5");
    }

	/**
	 * encryptPassword default use the MD5 Algorithm.
	 * 
	 * @param src
	 * @return
	 */
	public static String md5(String src) {
		return encryptPassword(src, "MD5");
	}

	/** validate password.
	 * @param plainPassword
	 * @param password
	 * @param encryptType
	 * @return
	 */
	public static boolean validatePassword(String plainPassword, String password,String encryptType) {
		if (StringUtils.isNotEmpty(encryptType) && encryptType.equals("MD5")) {
		    byte[] encrPassword = EncryptUtil.md5(plainPassword.getBytes(), IConstants.SHA_ITERATION_NUM);
		    return password.equals(EncodeUtil.encodeHex(encrPassword)) ;
		} else {
			// 前16位十六进制字符为盐值
			byte[] salt = EncodeUtil.decodeHex(password.substring(0, 16));
			// The salt is taken from the stored string and the hash is recomputed with it. The
			// 16-character prefix matches only when SALT_SIZE is 8 bytes, because each byte
			// encodes as two hex characters.
			byte[] encrPassword = EncryptUtil.sha1(plainPassword.getBytes(), salt,
					IConstants.SHA_ITERATION_NUM);
			return password.equals(EncodeUtil.encodeHex(salt) + EncodeUtil.encodeHex(encrPassword));
		}
	}
    /**validate password.
     * @param plainPassword
     * @param password
     * @return
     */
    public static boolean validatePassword(String plainPassword, String password) {
    	// A null type selects the salted SHA-1 form.
    	return SecurityUtil.validatePassword(plainPassword, password,null);
    }

	/**
	 * @param allSessions
	 * @return
	 */
	public static Set<LoginUser> getSessionUsers(Collection<Session> allSessions) {
		Set<LoginUser> users=new HashSet<>();
		for (Session session : allSessions) {
			// Sessions with no stored principals, such as those not logged in, are skipped.
			// Because the users go into a set, equal users from several sessions collapse into one
			// entry.
			Object obj=session.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY);
			if(null!=obj) {
				SimplePrincipalCollection spc=(SimplePrincipalCollection)obj;
				LoginUser loginUser=(LoginUser)spc.getPrimaryPrincipal();
				users.add(loginUser);
			}
		}
		return users;
	}
}
