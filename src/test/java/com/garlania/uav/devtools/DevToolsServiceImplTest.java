/*
 * Calls the remote tools service against the local ssh server and checks that a wrong password, a
 * refused login and a write to a directory without permission each surface as CustomizedException.
 */
package com.garlania.uav.devtools;

import com.garlania.uav.devtools.service.IDevToolsService;
import com.garlania.uav.lib.constant.Remote;
import com.garlania.uav.lib.exception.CustomizedException;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 本机 sshd（127.0.0.1:22，账号 uav/uav）上的远程操作失败时报错
 */
@SpringBootTest
class DevToolsServiceImplTest {

    @Autowired
    private IDevToolsService devToolsService;

    /**
     * Each call must fail. One that succeeds, or throws another exception type, fails the test.
     */
    @Test
    void remoteFailuresAreReported() {
        // 密码错误
        assertThrows(CustomizedException.class, () -> devToolsService.execCommand("127.0.0.1", 22, "uav", "wrong", "ls"));
        // 默认以 root 登录，本机不接受
        assertThrows(CustomizedException.class, () -> devToolsService.mkdir("127.0.0.1", "uav", "/home/uav/devtools"));
        // uav 无权写入 /root
        assertThrows(CustomizedException.class, () -> devToolsService.upload(new Remote("127.0.0.1", 22, "uav", "uav"),
                new ByteArrayInputStream(new byte[]{1}), "/root/", "a.bin"));
    }
}
