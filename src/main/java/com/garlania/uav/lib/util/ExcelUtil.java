package com.garlania.uav.lib.util;

/**
 * Excel文件解析工具类
 */
public class ExcelUtil {
}
