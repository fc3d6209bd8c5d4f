/*
 * Adds path checks, stream opening and line search on top of jodd's FileUtil. findLine and findAll
 * both delegate to find, which reads the stream as UTF-8 line by line, collects lines containing
 * the text and closes the stream when done; findLine asks find to stop at the first match.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类，继承于jodd的FileUtil，添加自定义的工具方法
 */
public final class FileUtil extends jodd.io.FileUtil {

	  /**
	   * 检查文件路径对应的文件是否存在
	   * 
	   * @param path
	   *          文件路径
	   * @return true 存在 false 不存在
	   */
	  public static boolean exists(String path) {
	    // A null path makes the File constructor throw NullPointerException.
	    File file = new File(path);

	    return file.exists();
	  }
	  
	  /**
	   * 通过指定路径获取输入流
	   * 
	   * @param path
	   *          文件路径
	   * @return 文件输入流
	   * @throws FileNotFoundException
	   */
	  public static InputStream getInputStream(String path) throws FileNotFoundException {
	    // The caller owns the returned stream and must close it.
	    return new FileInputStream(path);
	  }
	  
	  /**
	   * 通过指定路径，创建文件对象
	   * @param path
	   * @return
	   */
	  public static File createFile(String path) {
		  if (StringUtil.isEmpty(path)) {
			  throw new CustomizedException(ErrorCode.PARAM_NULL, "文件路径为空");
		  }
		  
		  return new File(path);
	  }
	  /**
	   * 查找输入流中第一行包含指定文本的内容，读取后关闭流
	   * @param inputStream 输入流
	   * @param text 查找的文本
	   * @return 行内容，不存在时为null
	   */
	  public static String findLine(InputStream inputStream, String text) {
		  String[] lines = find(inputStream, text, true);
		  // No matching line gives null rather than an empty string.
		  return lines.length == 0 ? null : lines[0];
	  }

	  /**
	   * 查找输入流中所有包含指定文本的行，读取后关闭流
	   * @param inputStream 输入流
	   * @param text 查找的文本
	   * @return 行内容
	   */
	  public static String[] findAll(InputStream inputStream, String text) {
		  return find(inputStream, text, false);
	  }

	  private static String[] find(InputStream inputStream, String text, boolean first) {
		  List<String> rs = new ArrayList<>();
		  // Closing the reader closes the caller's stream too, on both success and failure.
		  try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
			  String line;
			  while (null != (line = reader.readLine())) {
				  // An empty text matches every line; readLine has already removed the line
				  // terminator.
				  if (line.contains(text)) {
					  rs.add(line);
					  if (first) {
						  break;
					  }
				  }
			  }
		  } catch (IOException e) {
			  // Read failures are wrapped with the cause kept.
			  throw new CustomizedException(ErrorCode.INNER_ERROR, "文件读取异常", e);
		  }
		  return rs.toArray(new String[0]);
	  }
}
