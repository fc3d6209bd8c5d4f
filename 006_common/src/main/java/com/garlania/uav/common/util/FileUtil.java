package com.garlania.uav.common.util;

import com.garlania.uav.common.constant.ErrorCode;
import com.garlania.uav.common.exception.CustomizedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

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
	    // A null path throws from the File constructor.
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
	    // The caller owns the stream and must close it.
	    return new FileInputStream(path);
	  }
	  
	  /**
	   * 通过指定路径，创建文件对象
	   * @param path
	   * @return
	   */
	  public static File createFile(String path) {
		  // Null or empty paths are rejected here so callers get a coded error.
		  if (StringUtil.isEmpty(path)) {
			  throw new CustomizedException(ErrorCode.PARAM_NULL, "文件路径为空");
		  }
		  
		  // This only builds the File object; nothing is created on disk.
		  File file = new File(path);
		  return file;
	  }
}
