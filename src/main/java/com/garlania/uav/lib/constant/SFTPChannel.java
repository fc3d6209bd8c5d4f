/*
 * Wraps a JSch SFTP connection. The constructor stores credentials, getChannel opens a session and
 * an SFTP channel and keeps both here, and closeChannel disconnects them, so pair each getChannel
 * with closeChannel on the same instance.
 */
package com.garlania.uav.lib.constant;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import lombok.Getter;

/**
 * SFTP连接
 */
@Getter
public class SFTPChannel {

    /**
     * Milliseconds, used for both the session and the channel connect calls.
     */
    private static final int TIMEOUT = 10000;

    private final String host;
    private final String username;
    private final String password;
    private final Integer port;

    private Session session;
    private ChannelSftp channel;

    public SFTPChannel(String host, String username, String password) {
        this(host, username, password, 22);
    }

    public SFTPChannel(String host, String username, String password, Integer port) {
        this.host = host;
        this.username = username;
        this.password = password;
        this.port = port;
    }

    /**
     * 打开SFTP通道
     * @param sftpChannel 连接信息
     * @return ChannelSftp
     */
    public ChannelSftp getChannel(SFTPChannel sftpChannel) throws JSchException {
        // Credentials come from the argument, not this object's own fields, while the opened
        // session and channel are stored on this object.
        session = new JSch().getSession(sftpChannel.getUsername(), sftpChannel.getHost(), sftpChannel.getPort());
        session.setPassword(sftpChannel.getPassword());
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(TIMEOUT);
        channel = (ChannelSftp) session.openChannel("sftp");
        channel.connect(TIMEOUT);
        return channel;
    }

    /**
     * 关闭通道及会话
     */
    public void closeChannel() {
        // The channel closes before its session. The null checks let this run even if getChannel
        // never ran or failed part way.
        if (channel != null) {
            channel.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }
}
