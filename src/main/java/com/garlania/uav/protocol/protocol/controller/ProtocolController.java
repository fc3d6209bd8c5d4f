/*
 * Exposes REST endpoints under /protocol that forward each request to IProtocolService and wrap
 * what it returns in a RestResponse using helpers inherited from BaseController. Create and update
 * bind a Protocol from request parameters. Deletes and lookups take string keys, and listing comes
 * back as a paged grid or as the full set. The injected service is the only state held here.
 */
package com.garlania.uav.protocol.protocol.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.protocol.protocol.pojo.Protocol;
import com.garlania.uav.protocol.protocol.service.IProtocolService;
import com.github.pagehelper.PageInfo;

import java.util.List;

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
 * <p>
 *  协议
 * </p>
 *
 */
@RestController
@RequestMapping("/protocol")
public class ProtocolController extends BaseController {
    @Autowired
    private IProtocolService protocolService;
    /**
     * The Protocol argument has no annotation, so Spring binds it from query or form parameters
     * rather than a JSON body; this endpoint answers with result() where the others use success().
     */
    @PostMapping("")
    public RestResponse save(Protocol protocol) {
        protocolService.save(protocol);
        return result();
    }

    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") String id) {
        protocolService.delete(id);
        return success();
    }
    /**
     * Unlike the other endpoints, ids arrive as a JSON array in the request body, for example
     * ["a","b"], and go to the service as one list.
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        protocolService.batchDelete(ids);
        return success();
    }
    @PutMapping("")
    public RestResponse update(Protocol protocol) {
        protocolService.updateAll(protocol);
        return success();
    }

    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") String id) {
        Protocol protocol = protocolService.selectByKey(id);
        return success(protocol);
    }

    @GetMapping("/list")
    public RestResponse list(Protocol param) {
        PageInfo<Protocol> paging = protocolService.selectPage(param);
        return success(toGrid(paging));
    }

    @GetMapping("/all")
    public RestResponse all() {
        List<Protocol> list = protocolService.selectAll();
        return success(list);
    }

    /**
     * 该属性是否存在
     * @param id
     * @param prop
     * @return
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) String id,
                                   @RequestParam("prop") String prop, @RequestParam("value")String value) {
        // id is optional and arrives as null when omitted, while a request missing prop or value
        // is rejected by Spring before this line runs.
        return success(protocolService.existsByPropertyValue(id,prop,value));
    }

    /**
     * 生效失效
     * @param id
     * @param state
     * @return
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state")Integer state) {
        // state is bound as an Integer, so a non-numeric value fails conversion before the service
        // is reached.
        return success(protocolService.updateState(id,state));
    }
}
