/*
 * Wraps Druid's ConfigTools to make a fresh 512-bit key pair, encrypt a password with it and
 * decrypt with a public key; failures in encrypt and decrypt become empty strings. genPass reads a
 * non-blank password from the console and prints its cipher text through encrypt.
 */
package com.garlania.uav.common.util;

import com.alibaba.druid.filter.config.ConfigTools;

import java.util.Scanner;

public class DruidUtil {
	
	/**
	 * 对数据进行加密，每次使用新生成的密钥对
	 * @param pass
	 * @return 返回字符串
	 */
	public static String encrypt(String pass) {
		// If key generation fails the array is empty, so arr[0] throws and the catch below returns
		// an empty string.
		String[] arr = genKeyPair();
	    try {
			return ConfigTools.encrypt(arr[0], pass);
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 对数据进行解密
	 * @param publicKeyText 公钥
	 * @param cipherText 密文
	 * @return 返回字符串
	 */
	public static String decrypt(String publicKeyText, String cipherText) {
		try {
			return ConfigTools.decrypt(publicKeyText, cipherText);
		} catch (Exception e) {
			return "";
		}
	}
	
	public static String[] genKeyPair() {
		String[] arr = new String[] {};
		try {
			arr = ConfigTools.genKeyPair(512);
			System.out.println("\n私钥："+arr[0]+"\n");
			System.out.println("公钥："+arr[1]+"\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}
	
	public static void genPass() {
		System.out.print("请输入密码明文：");
		Scanner scanner = new Scanner(System.in);
		String input="";
		// Blank lines prompt again; the first non-blank line ends the loop, and closing the
		// scanner also closes System.in.
		while(scanner.hasNextLine()) {
			input = scanner.nextLine();
			if(null == input.trim() || input.trim().equals("")) {
				System.out.print("密码明文为空，请重新输入：");
			}else {
				scanner.close();
				break;
			}
		}
		
		System.out.println("密文："+encrypt(input));
	}
	
	public static void main(String[] args) throws Exception {
		String pass = decrypt("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMUR1r+buc8+vu3sZferuXbnGaG732RfgcIW5MG8qCs9eZ7F4p4iqhbY3X+OvGm8csPGjKlzWi5hfPtVoxdAO/kCAwEAAQ==",
				"sGe4InPGionigxnJ1Gsdg7GmdotgdSl1/67bwGWuHsTtlk5GtpOL3vcrguKMmVxXkwTBfijGp6xK4b+WFPxnXg==");
		System.err.println(pass);
	}
}
