/*
 * Serves two GET endpoints under /server. They fetch a disk snapshot and an operating-system
 * snapshot from the injected IOshiService. Each result is wrapped in a RestResponse with HTTP 200
 * and a fixed success message.
 */
package com.garlania.uav.metrics.controller;

import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.metrics.oshi.entities.Disk;
import com.garlania.uav.metrics.oshi.entities.Os;
import com.garlania.uav.metrics.oshi.service.IOshiService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 服务器控制器
 */
@RestController
@RequestMapping("/server")
public class ServerController {

    @Autowired
    private IOshiService oshiService;

    @GetMapping("/disk")
    public RestResponse disk() {
        Disk disk = oshiService.getDiskInfo();
        // The status and message never vary. The service result is passed on as the payload
        // unchecked, and this method catches no exception.
        return new RestResponse(HttpStatus.OK.value(), "操作成功", disk);
    }

    @GetMapping("/os")
    public RestResponse os() {
        Os os = oshiService.getOsInfo();
        return new RestResponse(HttpStatus.OK.value(), "操作成功", os);
    }

}
