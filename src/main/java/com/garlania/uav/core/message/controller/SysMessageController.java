/*
 * Exposes message pushing and Message record maintenance under /sys/message and hands every
 * operation to ISysMessageService. The four send endpoints cover broadcast or single-user
 * delivery, each with or without an explicit destination. The remaining endpoints create, update,
 * delete, look up, page, export and check properties of Message records. BaseController helpers
 * wrap each response.
 */
package com.garlania.uav.core.message.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.message.pojo.Message;
import com.garlania.uav.core.message.service.ISysMessageService;
import com.garlania.uav.lib.constant.RestResponse;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消息推送服务，支持广播
 */
@RestController
@RequestMapping("/sys/message")
public class SysMessageController extends BaseController {

    @Autowired
    private ISysMessageService sysMessageService;

    /**
     * Two handlers share the Java name sendToAll; Spring tells them apart by path, not by name.
     */
    @PostMapping("/send")
    public RestResponse sendToAll(@RequestParam("message") String message) {
        sysMessageService.sendMessage(message);
        return success();
    }

    /**
     * Spring prefers this literal path over /send/{userName}, so a POST to /send/destination lands
     * here and a user named destination cannot be reached through the path-variable handler.
     */
    @PostMapping("/send/destination")
    public RestResponse sendToAll(@RequestParam("destination") String destination,
            @RequestParam("message") String message) {
        sysMessageService.sendMessage(destination, message);
        return success();
    }

    /**
     * The user name comes from the URL path and the message from a request parameter.
     */
    @PostMapping("/send/{userName}")
    public RestResponse sendToUser(@PathVariable("userName") String userName,
            @RequestParam("message") String message) {
        sysMessageService.sendMessageToUser(userName, message);
        return success();
    }

    @PostMapping("/send/destination/{userName}")
    public RestResponse sendToUser(@RequestParam("destination") String destination,
            @PathVariable("userName") String userName, @RequestParam("message") String message) {
        sysMessageService.sendMessageToUser(destination, userName, message);
        return success();
    }

    @PostMapping("")
    public RestResponse save(Message message) {
        sysMessageService.save(message);
        return result();
    }

    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") String id) {
        sysMessageService.delete(id);
        return success();
    }

    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        sysMessageService.batchDelete(ids);
        return success();
    }

    @PutMapping("")
    public RestResponse update(Message message) {
        sysMessageService.updateAll(message);
        return success();
    }

    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") String id) {
        Message message = sysMessageService.selectByKey(id);
        return success(message);
    }

    @GetMapping("/list")
    public RestResponse list(Message param) {
        PageInfo<Message> paging = sysMessageService.selectPage(param);
        // The PageInfo result goes through toGrid before it is returned.
        return success(toGrid(paging));
    }

    @GetMapping("/export")
    public void export(Message param, HttpServletResponse response) {
        // Writes the rows that select(param) returns straight to the response, so this handler
        // returns nothing itself.
        super.export(Message.class, sysMessageService.select(param), response);
    }

    @GetMapping("/all")
    public RestResponse all() {
        List<Message> list = sysMessageService.selectAll();
        return success(list);
    }

    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) String id,
            @RequestParam("prop") String prop, @RequestParam("value") String value) {
        // id may be omitted, in which case null is passed on together with the property name and
        // value to test.
        return success(sysMessageService.existsByPropertyValue(id, prop, value));
    }

    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state") Integer state) {
        // A GET that changes a record: id and the integer state go straight to updateState, and
        // its result is returned.
        return success(sysMessageService.updateState(id, state));
    }
}
