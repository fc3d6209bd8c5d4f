/*
 * Accepts multipart uploads over POST and stores the file either on a remote file server, using
 * the SSH settings from FileServerConfig, or through UploadUtil's local upload. The stored path is
 * returned as the response data. Before any upload, both handlers reject a path or file name that
 * contains a '..' segment, with code 400 in the response body.
 */
package com.garlania.uav.base.controller;

import com.garlania.uav.base.config.FileServerConfig;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.ssh.entity.SshData;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.lib.util.UploadUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传
 */
@RestController
@RequestMapping("/upload")
public class UploadController extends BaseController {

    @Autowired
    private FileServerConfig fileServerConfig;

    @RequestMapping(value = "/nothing", method = RequestMethod.POST)
    public RestResponse nothing(){
        return result();
    }

    @RequestMapping(value = "/image/remote", method = RequestMethod.POST)
    public RestResponse uploadImageToRemote(MultipartFile file, String filePath, String fileName) {

        // Both values are checked because the directory is appended to the configured root
        // directory and the name is used for the written file; a null fileName is replaced by
        // StringUtil.uuid().
        if (hasParentSegment(filePath) || hasParentSegment(fileName)) {
            return result(HttpStatus.BAD_REQUEST.value(), "文件路径不合法");
        }

        //远程服务器配置
        SshData sshData = new SshData(fileServerConfig.getHost(), fileServerConfig.getPort(), fileServerConfig.getUser(), fileServerConfig.getPass());
        //上传文件
        String absolutePath = UploadUtil.uploadRemote(sshData, file, fileServerConfig.getRootDir() + filePath,fileName == null ? StringUtil.uuid() : fileName);
        //去掉根目录得到相对路径
        String relativePath = absolutePath.replace(fileServerConfig.getRootDir(), "");

        // The returned path has every occurrence of the configured root directory removed, so the
        // client gets a path relative to that root.
        return result(relativePath);
    }

    @RequestMapping(value = "/image/local", method = RequestMethod.POST)
    public RestResponse uploadImageToLocal(MultipartFile file, String fileName){

        if (hasParentSegment(fileName)) {
            return result(HttpStatus.BAD_REQUEST.value(), "文件路径不合法");
        }

        // Only the name is checked here; UploadUtil.upload decides the target location.
        String filePath = UploadUtil.upload(file, fileName);
        return result(filePath);
    }

    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        // Splits on both forward and back slashes and trims each segment. For example, "a/../b",
        // "a\..\b" and "a/ .. /b" are rejected, while "a..b" passes because ".." is not a whole
        // segment there; a null path passes.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }
}
