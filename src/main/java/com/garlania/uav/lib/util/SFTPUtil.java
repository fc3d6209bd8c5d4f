/*
 * Uploads an input stream to an SFTP server as a named file, first creating the target directory
 * tree if it is missing. upload opens a channel through the given SFTPChannel and probes the
 * directory with checkDir, falling back to mkdir. It then writes the file with put. Each stage
 * wraps its failure in a CustomizedException with its own message, and the finally block releases
 * the connection on every path.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.SFTPChannel;
import com.garlania.uav.lib.exception.CustomizedException;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: sftp文件上传工具类
 */
public class SFTPUtil {

    private static final Logger log = LoggerFactory.getLogger(SFTPUtil.class);

    /**
     * 上传文件
     *
     * @param sftpChannel   sftp连接
     * @param stream        上传文件流
     * @param ftpFilePath   ftp文件路径
     * @param fileName      文件名称
     */
    public static void upload(SFTPChannel sftpChannel, InputStream stream, String ftpFilePath,
                              String fileName) {
        // Stays null until the connection succeeds, so the finally block quits only a channel that
        // was opened, while closeChannel still runs even when getChannel threw.
        ChannelSftp sftp = null;
        try {
            try {
                sftp = sftpChannel.getChannel(sftpChannel);
            } catch (JSchException e) {
                log.error("连接服务器失败，host:{}-port:{}-username:{}", sftpChannel.getHost(),
                        sftpChannel.getPort(), sftpChannel.getUsername());
                throw new CustomizedException("连接文件服务器失败", e);
            }
            // Any exception from probing or creating the directory, not only SftpException, is
            // reported as a directory creation failure.
            try {
                //校验目录是否存在
                boolean isExistDir = checkDir(sftp, ftpFilePath);
                //如果不存在则创建
                if (!isExistDir) {
                    mkdir(sftp, ftpFilePath);
                }
            } catch (Exception e) {
                log.error("创建文件夹失败");
                throw new CustomizedException("创建文件夹失败", e);
            }
            //调用上传方法
            try {
                // The remote path is a plain concatenation, so ftpFilePath must end with a slash:
                // "/opt/ota/20200821/" plus "a.png" gives "/opt/ota/20200821/a.png". OVERWRITE
                // replaces any existing file of that name.
                sftp.put(stream, ftpFilePath + fileName, ChannelSftp.OVERWRITE);
                log.error("上传文件成功");
            } catch (SftpException e) {
                throw new CustomizedException("上传文件失败", e);
            }
        } finally {
            if (sftp != null) {
                sftp.quit();
            }
            sftpChannel.closeChannel();
        }

    }

    /**
     * A successful cd counts as proof that the directory exists, and any SftpException yields
     * false. On success the session's working directory is left at that path.
     */
    private static boolean checkDir(ChannelSftp sftp, String directory) {
        try {
            sftp.cd(directory);
            return true;
        } catch (SftpException e) {
            log.info("目录{}不存在", directory);
            return false;
        }
    }

    /**
     * Walks the path one segment at a time from the root, entering each level and creating only
     * the levels that cd rejects. For "/opt/ota/20200821/" the split yields "", "opt", "ota" and
     * "20200821"; the empty segment is skipped, and "/opt", "/opt/ota" and "/opt/ota/20200821" are
     * tried in turn. An SftpException from mkdir or from the cd after it ends the walk and
     * propagates to the caller.
     */
    private static void mkdir(ChannelSftp sftp, String directory) throws SftpException {
        String[] dirs = directory.split("/");
        String tempPath = "";
        for (String dir : dirs) {
            if (null == dir || "".equals(dir)) {
                continue;
            }
            try {
                tempPath += "/" + dir;
                sftp.cd(tempPath);
            } catch (Exception e) {
                log.error("创建目录[" + tempPath + "]");
                sftp.mkdir(tempPath);
                sftp.cd(tempPath);
                log.error("进入目录[" + tempPath + "]");
            }

        }

        log.info("创建目录完成");
    }

    public static void main(String[] args) throws IOException {
        InputStream in = new FileInputStream("D:\\9789FDE6-DE71-4ade-943C-7F7B27BD5B1C.png");
        SFTPChannel channel = new SFTPChannel("203.0.113.10", "root", "<password>");
        upload(channel, in, "/opt/ota/20200821/", "9789FDE6-DE71-4ade-943C-7F7B27BD5B1C.png");
    }
}
