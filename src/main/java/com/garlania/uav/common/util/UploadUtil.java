/*
 * Saves an uploaded multipart file to disk under a root directory read from a JSON settings string
 * in Redis, and returns the path relative to that root so callers can store it and later prefix it
 * with the image server address. The shorter uploadImage overloads fill in a missing file name and
 * folder, refresh the static path fields from Redis, build the absolute target path, and then hand
 * off to the four-argument overload, which creates the file and writes the bytes. The static
 * fields are shared by every caller and keep their last values when the Redis setting is empty.
 */
package com.garlania.uav.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.common.constant.ErrorCode;
import com.garlania.uav.common.exception.CustomizedException;
import com.garlania.uav.common.redis.service.IRedisService;
import com.garlania.uav.common.redis.service.impl.RedisServiceImpl;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 静态文件上传工具类
 * </p>
 */
public final class UploadUtil {

  private static final Logger log = LoggerFactory.getLogger(UploadUtil.class);

  /**
   * Base address that appendImageServerPath puts in front of stored relative paths; refreshed from
   * the settings JSON by refreshPath.
   */
  public static String imageServer;

  /**
   * Root directory for saved files, joined with a separator by pathPrefix.
   */
  public static String imageUploadPath;

  /**
   * Video directory, read from the same settings JSON as the other two fields.
   */
  public static String videoUploadPath;

  /**
   * Copies three keys from the JSON stored under global:setting:sys into the static fields. A key
   * missing from the JSON sets its field to null, while an empty setting leaves all three fields
   * unchanged.
   */
  private static void refreshPath() {
    IRedisService<String, String> redisService = SpringContextUtil.getBean(RedisServiceImpl.class);
    String setting = redisService.get("global:setting:sys");
    if (StringUtil.isNotEmpty(setting)) {
      JSONObject jsonObject = JSON.parseObject(setting);
      imageServer = jsonObject.getString("imageServer");
      imageUploadPath = jsonObject.getString("imageUploadPath");
      videoUploadPath = jsonObject.getString("videoUploadPath");
    }
  }

  /**
   * Uses the client's file name and today's folder.
   */
  public static String uploadImage(MultipartFile file) {
    return uploadImage(file, null, null);
  }

  /**
   * Uses the given name and today's folder.
   */
  public static String uploadImage(MultipartFile file, String fileName) {
    return uploadImage(file, fileName, null);
  }

  /**
   * @param file 上传的图片
   * @param fileName 指定文件名，为空时使用上传文件的原始文件名
   * @param filePathFlag 指定文件路径，为空时默认使用根据时间按天存储的路径
   * @return
   */
  public static String uploadImage(MultipartFile file, String fileName, String filePathFlag) {
    // An empty name falls back to the last segment of the name the client sent.
    if (StringUtil.isEmpty(fileName)) {
      fileName = getFileName(file);
    }
    // 先从redis查询获取一次图片存储路径等参数
    refreshPath();

    // Example: with imageUploadPath "/data/img", name "a.png" and no flag, this gives "/data/img/"
    // + "<yyyyMMdd>/" + "a.png" where the separator is a slash.
    String filePath = pathPrefix() + buildImageFilePath(fileName, filePathFlag);

    return uploadImage(file, fileName, filePath, filePathFlag);
  }

  /**
   * Writes the upload's bytes to the absolute filePath and returns the path relative to the upload
   * root. Any IOException is logged and rethrown as CustomizedException with INNER_ERROR. It does
   * not call refreshPath, so a caller of this overload must pass a complete path.
   */
  public static String uploadImage(MultipartFile file, String fileName,
      String filePath, String filePathFlag) {
    try {
      File temp = createFile(filePath);
      // With rewrite set, checkFile returns true even for an existing file, so the write goes
      // ahead either way.
      if (checkFile(temp, true)) {
        FileUtil.writeBytes(temp, file.getBytes());
      }
      String tempPath;
      // Both branches give the same string, because buildImageFilePath substitutes today's folder
      // for an empty flag.
      if (StringUtil.isEmpty(filePathFlag)) {
        tempPath = buildImageFilePath(fileName);
      } else {
        tempPath = buildImageFilePath(fileName, filePathFlag);
      }
      return tempPath;
    } catch (IOException e) {
      log.error("上传文件创建异常", e);
      throw new CustomizedException(ErrorCode.INNER_ERROR, "上传文件创建异常", e);
    }

  }

  /**
   * Non-overwriting form: an existing file gives false, because no creation step succeeds.
   */
  private static boolean checkFile(File file) throws IOException {
    return checkFile(file, false);
  }

  /**
   * @param file 文件对象
   * @param rewrite 是否可覆盖
   * @return
   */
  private static boolean checkFile(File file, boolean rewrite) throws IOException {
    boolean ok = false;
    if (null != file) {
      if (!file.getParentFile().exists()) {
        ok = file.getParentFile().mkdirs();
      }
      if (!file.exists()) {
        ok = file.createNewFile();
      }
      if (rewrite) {
        ok = true;
      }
    }
    return ok;
  }

  private static String buildImageFilePath(String fileName) {
    return buildImageFilePath(fileName, null);
  }

  /**
   * The flag is used verbatim as a prefix, so it must end with a separator: flag "logo/" and name
   * "a.png" give "logo/a.png", but "logo" would give "logoa.png".
   */
  private static String buildImageFilePath(String fileName, String pathFlag) {
    if (StringUtil.isEmpty(pathFlag)) {
      pathFlag = pathFlagByDay();
    }
    return pathFlag + fileName;
  }

  /**
   * Gives today's folder, such as "<yyyyMMdd>/", with the platform separator.
   */
  private static String pathFlagByDay() {
    return getDay() + File.separator;
  }

  private static String pathPrefix() {
    return imageUploadPath + File.separator;
  }

  private static String getDay() {
    return DateTimeUtil.formatDate(new Date(), "yyyyMMdd");
  }

  /**
   * Keeps only the last path segment of the client's name, so "dir/sub/a.png" becomes "a.png". A
   * missing original name gives null, and a null file gives an empty string.
   */
  private static String getFileName(MultipartFile image) {
    if (null != image) {
      String originalFileName = image.getOriginalFilename();
      // 只保留文件名部分，去掉客户端传来的目录
      return originalFileName == null ? null : new File(originalFileName).getName();
    }
    return "";
  }

  private static File createFile(String path) {
    return FileUtil.createFile(path);
  }

  /**组装图片绝对路径
   * @param path
   * @return
   */
  public static String appendImageServerPath(String path) {
    // Depends on imageServer having been loaded by an earlier refreshPath, since this method never
    // refreshes it.
    return imageServer + File.separator + path;
  }
}
