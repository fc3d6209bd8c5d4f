/*
 * Runs operations on a remote host over SSH with JSch: getSession opens a password session (user
 * root and port 22 when unset, 10-second connect timeout), remoteExecute runs one command and
 * collects its output lines, mkDir creates a directory path level by level, and download reads one
 * file fully into memory. The upload overloads make the directory end with a slash and hand off to
 * SFTPUtil. Every session-based method disconnects its session when done, so a Session passed to
 * remoteExecute cannot be reused afterwards.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.Remote;
import com.garlania.uav.lib.constant.SFTPChannel;
import com.garlania.uav.lib.ssh.entity.SshData;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 基于jsch的远程主机操作工具类（SSH命令、SFTP上传下载）
 */
public final class JschUtil {

    private static final int TIMEOUT = 10000;
    private static final int DEFAULT_PORT = 22;
    private static final String DEFAULT_USER = "root";

    private JschUtil() {
    }

    /**
     * 上传文件，目录不存在时创建，同名文件覆盖
     *
     * @return 文件的绝对路径
     */
    public static String upload(SshData sshData, InputStream stream, String dir, String fileName) {
        // A slash is appended only when missing, so "/data" and "/data/" both give "/data/", and
        // fileName a.txt returns "/data/a.txt".
        String path = dir.endsWith("/") ? dir : dir + "/";
        SFTPUtil.upload(new SFTPChannel(sshData.getHost(), sshData.getUser(), sshData.getPassword(),
                null == sshData.getPort() ? DEFAULT_PORT : sshData.getPort()), stream, path, fileName);
        return path + fileName;
    }

    /**
     * 上传文件，目录不存在时创建，同名文件覆盖
     */
    public static void upload(SFTPChannel sftpChannel, InputStream stream, String dir, String fileName) {
        SFTPUtil.upload(sftpChannel, stream, dir.endsWith("/") ? dir : dir + "/", fileName);
    }

    /**
     * 建立SSH会话，未指定用户和端口时使用root和22
     */
    public static Session getSession(Remote remote) throws JSchException {
        String user = StringUtil.isEmpty(remote.getUser()) ? DEFAULT_USER : remote.getUser();
        int port = null == remote.getPort() ? DEFAULT_PORT : remote.getPort();
        Session session = new JSch().getSession(user, remote.getHost(), port);
        session.setPassword(remote.getPassword());
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(TIMEOUT);
        return session;
    }

    /**
     * 执行远程命令，返回标准输出的各行，执行完毕后关闭会话
     */
    public static List<String> remoteExecute(Session session, String command) throws JSchException, IOException {
        List<String> lines = new ArrayList<>();
        ChannelExec channel = null;
        try {
            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            InputStream in = channel.getInputStream();
            channel.connect(TIMEOUT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            // Reading ends when the remote command closes its output stream; only standard output
            // is collected, decoded as UTF-8.
            while (null != (line = reader.readLine())) {
                lines.add(line);
            }
        } finally {
            if (null != channel) {
                channel.disconnect();
            }
            // The session is disconnected along with the channel, so each command needs a fresh
            // session from getSession.
            session.disconnect();
        }
        return lines;
    }

    /**
     * 以root用户、22端口创建远程目录
     */
    public static void mkDir(String dir, String host, String password) throws JSchException, SftpException {
        mkDir(dir, host, null, null, password);
    }

    /**
     * 逐级创建远程目录
     */
    public static void mkDir(String dir, String host, Integer port, String user, String password)
            throws JSchException, SftpException {
        Session session = getSession(new Remote(host, port, user, password));
        ChannelSftp sftp = null;
        try {
            sftp = openSftp(session);
            // Relative paths are built onto the SFTP working directory; absolute ones start from
            // an empty prefix, so "/a/b" yields "/a" then "/a/b".
            String path = dir.startsWith("/") ? "" : sftp.pwd();
            // Splitting "/a//b/" gives empty parts, which are skipped so doubled or trailing
            // slashes create no empty directory names.
            for (String part : dir.split("/")) {
                if (StringUtil.isEmpty(part)) {
                    continue;
                }
                path += "/" + part;
                try {
                    // Any stat failure is taken to mean the level is missing, so existing levels
                    // are left alone; a real error then surfaces from mkdir.
                    sftp.stat(path);
                } catch (SftpException e) {
                    sftp.mkdir(path);
                }
            }
        } finally {
            close(sftp, session);
        }
    }

    /**
     * 下载文件，文件不存在时返回null
     */
    public static InputStream download(String dir, String fileName, String host, Integer port, String user,
                                       String password) throws JSchException, SftpException, IOException {
        Session session = getSession(new Remote(host, port, user, password));
        ChannelSftp sftp = null;
        try {
            sftp = openSftp(session);
            String path = dir.endsWith("/") ? dir + fileName : dir + "/" + fileName;
            try (InputStream in = sftp.get(path)) {
                // The file is copied into memory before finally disconnects the channel and
                // session, since the live SFTP stream would no longer be readable afterwards.
                return new ByteArrayInputStream(in.readAllBytes());
            } catch (SftpException e) {
                // Only a missing file maps to null; permission and other SFTP errors are rethrown.
                if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                    return null;
                }
                throw e;
            }
        } finally {
            close(sftp, session);
        }
    }

    private static ChannelSftp openSftp(Session session) throws JSchException {
        ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
        sftp.connect(TIMEOUT);
        return sftp;
    }

    /**
     * sftp is null when opening the channel failed, but the session is still disconnected.
     */
    private static void close(ChannelSftp sftp, Session session) {
        if (null != sftp) {
            sftp.disconnect();
        }
        session.disconnect();
    }
}
