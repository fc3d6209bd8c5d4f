/*
 * Extends Commons Lang StringUtils with an emptiness check on any object, a fixed-length
 * substring, a dash-free random UUID, and naming-convention converters built on Guava CaseFormat.
 * Each converter returns "" for null or empty input and otherwise delegates to CaseFormat.
 */
package com.garlania.uav.lib.util;

import com.google.common.base.CaseFormat;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 跟格式化相关的工具类
 * </p>
 */
public class StringUtil extends StringUtils{

  /**
   * 对象为null或其字符串形式为空
   */
  public static boolean isEmpty(Object obj) {
    // Any object counts as empty when its toString() is empty. A blank string such as " " is not
    // empty. The converters pass a String, so they resolve to the inherited
    // StringUtils.isEmpty(CharSequence) overload rather than this one.
    return null == obj || obj.toString().isEmpty();
  }

  /**
   * 从start开始截取len个字符
   */
  public static String subWithLength(String src, int start, int len) {
    // Bounds are not checked. If start + len goes past src.length(), or either value is negative,
    // a StringIndexOutOfBoundsException is thrown. Example: ("abcdef", 2, 3) returns "cde".
    return src.substring(start, start + len);
  }

  public static String uuid() {
    String uuid = UUID.randomUUID().toString();
    // Removes the four hyphens from the standard 36-character form, which leaves 32 hex
    // characters.
    return uuid.replaceAll("-", "");
  }

  /**
   * 将字符串从小写字母下划线分割命名转换为小写字母首字母大写命名
   */
  public static String lowerUnderscoreToLowerCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    // Example: "flight_plan_id" becomes "flightPlanId".
    return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, src);
  }

  /**
   * 将字符串从小写字母中横线分割命名转换为小写字母首字母大写命名
   */
  public static String lowerHyphenToLowerCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.LOWER_HYPHEN.to(CaseFormat.LOWER_CAMEL, src);
  }
  
  /**
   * 将字符串从小写字母中横线分割命名转换为小写下划线命名
   */
  public static String lowerHyphenToLowerUnderscore(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.LOWER_HYPHEN.to(CaseFormat.LOWER_UNDERSCORE, src);
  }
  
  /**
   * 将字符串从小写字母下划线分割命名转换为大写驼峰命名
   */
  public static String lowerUnderscoreUpperCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, src);
  }

  public static String lowerCamelToLowerUnderscore(String src) {
    if (isEmpty(src)) {
      return "";
    }
    // Each uppercase letter starts a new word. Example: "flightPlanId" becomes "flight_plan_id".
    return CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, src);
  }

  /**小写驼峰到大写下划线
   * @param src
   * @return
   */
  public static String lowerCamelToUpperUnderscore(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, src);
  }

  /**小写驼峰到大写驼峰
   * @param src
   * @return
   */
  public static String lowerCamelToUpperCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_CAMEL, src);
  }
  
  public static String upperCamelToLowerCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, src);
  }

  public static String upperUnderscoreToUpperCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, src);
  }
  /**大写下划线到小写驼峰
   * @param src
   * @return
   */
  public static String upperUnderscoreToLowerCamel(String src) {
    if (isEmpty(src)) {
      return "";
    }
    return CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, src);
  }
}
