/*
 * Saves an uploaded multipart file to local disk, or sends its stream over SSH through JschUtil,
 * and returns a relative path for it. The shorter upload overloads lead into the four-argument
 * one. A missing name falls back to the client's file name, cut to its last segment. A missing
 * path flag falls back to a folder named for today in yyyyMMdd form, followed by the separator.
 * The returned path is rebuilt from the flag and name, while the bytes go to whatever
 * FileUtil.createFile makes of filePath. An IOException from reading the upload becomes a
 * CustomizedException with ErrorCode.INNER_ERROR.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.ssh.entity.SshData;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public final class UploadUtil {

    private static final Logger log = LoggerFactory.getLogger(UploadUtil.class);

    public static String upload(MultipartFile file) {
        return upload(file, null, null);
    }

    public static String upload(MultipartFile file, String fileName) {
        return upload(file, fileName, null);
    }

    public static String upload(MultipartFile file, String fileName, String filePathFlag) {
        if (StringUtil.isEmpty(fileName)) {
            fileName = getFileName(file);
        }
        String filePath = buildImageFilePath(fileName, filePathFlag);
        return upload(file, fileName, filePath, filePathFlag);
    }


    /**
     * Passes the upload's input stream, target folder and name to JschUtil and returns its result
     * unchanged. Only the IOException from opening the stream is translated here.
     */
    public static String uploadRemote(SshData sshData, MultipartFile file, String filePath, String fileName) {
        try {
            return JschUtil.upload(sshData, file.getInputStream(), filePath, fileName);
        } catch (IOException e) {
            log.error("上传文件创建异常，{}", e.getMessage());
            throw new CustomizedException(ErrorCode.INNER_ERROR, "上传文件创建异常", e);
        }
    }

    public static String upload(MultipartFile file, String fileName, String filePath, String filePathFlag) {
        try {

            File temp = createFile(filePath);
            // With rewrite set, checkFile returns true for any non-null file, so the bytes are
            // written whether the file already existed or was just created. Nothing is written
            // only when createFile gives null.
            if (checkFile(temp, true)) {
                FileUtil.writeBytes(temp, file.getBytes());
            }
            // When this overload is called directly, the returned path is worked out again from
            // fileName and filePathFlag, not taken from filePath. It can therefore differ from
            // where the bytes were written.
            String tempPath;
            if (StringUtil.isEmpty(filePathFlag)) {
                tempPath = buildImageFilePath(fileName);
            } else {
                tempPath = buildImageFilePath(fileName, filePathFlag);
            }

            return tempPath;
        } catch (IOException e) {
            log.error("上传文件创建异常，{}", e.getMessage());
            throw new CustomizedException(ErrorCode.INNER_ERROR, "上传文件创建异常", e);
        }
    }

    private static boolean checkFile(File file) throws IOException {
        return checkFile(file, false);
    }

    /**
     * Creates missing parent folders and then the file itself. ok holds the outcome of the last of
     * these steps that ran, and rewrite forces it to true so an existing file still counts. A null
     * file gives false.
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
     * A supplied flag is joined to the name with no separator added, so flag "img" and name
     * "a.png" give "imga.png". Only the day folder built below ends in File.separator.
     */
    private static String buildImageFilePath(String fileName, String pathFlag) {
        if (StringUtil.isEmpty(pathFlag)) {
            pathFlag = pathFlagByDay();
        }
        return pathFlag + fileName;
    }

    private static String pathFlagByDay() {
        return getDay() + File.separator;
    }

    private static String getDay() {
        return DateTimeUtil.formatDate(new Date(), "yyyyMMdd");
    }

    private static String getFileName(MultipartFile file) {
        if (null != file) {
            String originalFileName = file.getOriginalFilename();
            // 客户端给出的文件名只取最后一段，防止路径穿越
            if (null != originalFileName) {
                // Backslashes become slashes first so Windows-style names split as well:
                // "..\dir\a.png" becomes "a.png".
                originalFileName = new File(originalFileName.replace('\\', '/')).getName();
            }
            return originalFileName;
        }
        return "";
    }

    private static File createFile(String path) {
        return FileUtil.createFile(path);
    }

}
