package com.garlania.uav.common.util;

/**
 * Excel文件操作工具类
 */
public class ExcelUtil {
	
}
