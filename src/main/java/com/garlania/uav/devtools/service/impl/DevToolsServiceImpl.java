/*
 * Backs the developer tools: raw SQL statements pass through to DevToolsMapper, Linux commands and
 * directory creation run over SSH through JschUtil, files move over SFTP, and Redis commands run
 * as a generated Lua script. The execCommand and upload overloads that take loose host, port, user
 * and password values pack them into a Remote and delegate to the Remote overload, so checks and
 * error handling sit in one place. Failures in the SQL, SSH and SFTP paths are logged where
 * relevant and rethrown as CustomizedException carrying an ErrorCode and the underlying message,
 * or a fixed text for downloads.
 */
package com.garlania.uav.devtools.service.impl;

import com.garlania.uav.devtools.mapper.DevToolsMapper;
import com.garlania.uav.devtools.pojo.TableCol;
import com.garlania.uav.devtools.service.IDevToolsService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.Remote;
import com.garlania.uav.lib.constant.SFTPChannel;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.JschUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Service;

@Service
public class DevToolsServiceImpl implements IDevToolsService {

    private static final Logger log = LoggerFactory.getLogger(DevToolsServiceImpl.class);

    @Autowired
    private DevToolsMapper devToolsMapper;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public Integer insertSql(String sql) {
        // A null or empty statement is rejected with PARAM_NULL before it reaches the mapper; the
        // same guard opens the delete, update and query methods.
        if (StringUtil.isEmpty(sql)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            return devToolsMapper.insertSql(sql);
        } catch (RuntimeException e) {
            // Runtime errors from the mapper become DB_INSERT with the driver's message, so
            // callers can tell which kind of statement failed; the sibling methods use DB_DELETE,
            // DB_UPDATE and DB_QUERY.
            throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage());
        }
    }

    @Override
    public Integer deleteSql(String sql) {
        if (StringUtil.isEmpty(sql)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            return devToolsMapper.deleteSql(sql);
        } catch (RuntimeException e) {
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage());
        }
    }

    @Override
    public Integer updateSql(String sql) {
        if (StringUtil.isEmpty(sql)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            return devToolsMapper.updateSql(sql);
        } catch (RuntimeException e) {
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage());
        }
    }

    @Override
    public List<LinkedHashMap<String, Object>> queryBySql(String sql) {
        if (StringUtil.isEmpty(sql)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            return devToolsMapper.queryBySql(sql);
        } catch (RuntimeException e) {
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage());
        }
    }

    @Override
    public List<TableCol> queryTableColumn(String table) {
        // Unlike the statement methods, the table name is not checked for emptiness here; only
        // mapper errors are translated, to DB_QUERY.
        try {
            return devToolsMapper.queryTableColumn(table);
        } catch (RuntimeException e) {
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage());
        }
    }

    /**
     * Rejects a null Remote with PARAM_NULL, then opens the SSH session through JschUtil;
     * connection errors surface as JSchException for the caller to wrap.
     */
    private Session getSession(Remote remote) throws JSchException {
        if (null == remote) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        return JschUtil.getSession(remote);
    }

    private Session getSession(String host, String password) throws JSchException {
        if (StringUtil.isEmpty(host) || StringUtil.isEmpty(password)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        Remote remote = new Remote();
        remote.setHost(host);
        remote.setPassword(password);

        return this.getSession(remote);
    }

    @Override
    public List<String> execCommand(Remote remote, String command) {
        if (null == remote || StringUtil.isEmpty(command)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        // The list is returned only after remoteExecute succeeds; any failure, including session
        // setup, is logged and rethrown as INNER_ERROR with the cause's message.
        List<String> rs = new ArrayList<>();
        try {
            Session session = this.getSession(remote);
            rs = JschUtil.remoteExecute(session, command);
        } catch (Exception e) {
            log.error("Linux-执行命令异常，{}", e.getMessage());
            throw new CustomizedException(ErrorCode.INNER_ERROR, "Linux-执行命令异常，" + e.getMessage());
        }

        return rs;
    }

    @Override
    public List<String> execCommand(String host, Integer port, String user, String password, String command) {
        // Only host, password and command are checked here; port and user pass through as given,
        // and the Remote overload repeats the null and command checks.
        if (StringUtil.isEmpty(host) || StringUtil.isEmpty(password) || StringUtil.isEmpty(command)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        return this.execCommand(new Remote(host, port, user, password), command);
    }

    @Override
    public void mkdir(String host, String password, String dir) {
        if (StringUtil.isEmpty(host) || StringUtil.isEmpty(password)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            // The three-argument JschUtil.mkDir takes only host and password, so no port or user
            // is supplied on this path.
            JschUtil.mkDir(dir, host, password);
        } catch (Exception e) {
            log.error("Linux-创建目录异常，{}", e.getMessage());
            throw new CustomizedException(ErrorCode.INNER_ERROR, "Linux-创建目录异常，" + e.getMessage());
        }
    }

    @Override
    public void mkdir(Remote remote, String dir) {
        if (null == remote || StringUtil.isEmpty(dir)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            // Connection details are unpacked from the Remote into the five-argument mkDir; any
            // failure is logged and reported as INNER_ERROR.
            JschUtil.mkDir(dir, remote.getHost(), remote.getPort(), remote.getUser(), remote.getPassword());
        } catch (Exception e) {
            log.error("Linux-创建目录异常，{}", e.getMessage());
            throw new CustomizedException(ErrorCode.INNER_ERROR,"'Linux-创建目录异常，" + e.getMessage());
        }
    }

    @Override
    public void upload(Remote remote, InputStream inputStream, String dir, String fileName) {
        if (null == remote || null == inputStream || StringUtil.isEmpty(dir) || StringUtil.isEmpty(fileName)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            // A new SFTPChannel is built for each upload; its constructor takes host, user,
            // password, port, an order that differs from the Remote constructor's host, port,
            // user, password.
            SFTPChannel sftpChannel = new SFTPChannel(remote.getHost(), remote.getUser(), remote.getPassword(), remote.getPort());
            JschUtil.upload(sftpChannel, inputStream, dir, fileName);
        } catch (Exception e) {
            log.error("Linux-文件上传异常，{}", e.getMessage());
            throw new CustomizedException(ErrorCode.INNER_ERROR, "Linux-文件上传异常，" + e.getMessage());
        }
    }

    @Override
    public void upload(InputStream inputStream, String path, String fileName, String host, Integer port, String user, String password) {
        // Normalises the remote directory to start and end with a slash, e.g. data/in becomes
        // /data/in/; path must not be null, because it is dereferenced before the Remote overload
        // checks anything.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        Remote remote = new Remote(host, port, user, password);
        this.upload(remote, inputStream, path, fileName);
    }

    @Override
    public InputStream download(Remote remote, String dir, String fileName) {
        try {
            // Nothing checks remote here; a null remote raises NullPointerException inside the
            // try, which is caught and reported as the same generic download failure.
            return JschUtil.download(dir, fileName, remote.getHost(), remote.getPort(), remote.getUser(), remote.getPassword());
        } catch (Exception e) {
            log.error("Linux-文件下载异常，{}", e.getMessage());
            throw new CustomizedException("Linux-文件下载异常");
        }
    }

    @Override
    public InputStream download(String path, String fileName, String host, Integer port, String user, String password) {
        try {
            // A null stream from JschUtil is treated as a missing file.
            InputStream is = JschUtil.download(path, fileName, host, port, user, password);
            if (null == is) {
                throw new CustomizedException(ErrorCode.PARAM_ERROR, "文件不存在");
            }
            return is;
        } catch (Exception e) {
            log.error("Linux-文件下载异常，{}", e.getMessage());
            throw new CustomizedException("Linux-文件下载异常");
        }
    }

    @Override
    public Object operate(String command) {
        // Splits on runs of whitespace, so param[0] is the Redis command name and the rest are its
        // arguments.
        String[] param = command.split("\\s+");

        // 命令各部分以ARGV传入Lua脚本，不拼接进脚本文本
        StringBuilder script = new StringBuilder();
        script.append("return redis.call(ARGV[1],ARGV[2]");
        // Each part after the second adds one more ARGV slot, numbered from one as in Lua: SET k v
        // gives a param length of 3, the loop runs once with i=2, and the script becomes return
        // redis.call(ARGV[1],ARGV[2],ARGV[3]).
        if (param.length > 2) {
            for (int i=2;i<param.length;i++) {
                script.append(",ARGV[");
                script.append(i + 1);
                script.append("]");
            }
        }
        script.append(")");

        DefaultRedisScript<Object> redisScript = new DefaultRedisScript<>(script.toString(), Object.class);
        // No KEYS are passed; the cast hands the array itself over as the varargs array, so each
        // command part becomes one ARGV entry, in order.
        return stringRedisTemplate.execute(redisScript, null, (Object[]) param);
    }
}
