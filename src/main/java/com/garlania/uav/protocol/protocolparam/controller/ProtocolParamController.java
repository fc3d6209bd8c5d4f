/*
 * Exposes REST endpoints under /protocolParam that forward each call to IProtocolParamService and
 * wrap the answer in a RestResponse through BaseController helpers. Listing differs from the
 * sibling controllers: it uses the service's own queryPaging, backed by the mapper's selectPaging
 * statement, instead of the inherited selectPage, and no endpoint returns every row.
 */
package com.garlania.uav.protocol.protocolparam.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.protocol.protocolparam.pojo.ProtocolParam;
import com.garlania.uav.protocol.protocolparam.service.IProtocolParamService;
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
 *  协议参数
 * </p>
 *
 */
@RestController
@RequestMapping("/protocolParam")
public class ProtocolParamController extends BaseController {

    @Autowired
    private IProtocolParamService protocolParamService;

    /**
     * ProtocolParam is bound from request parameters, not from a JSON body, and the response is
     * built with result() instead of success().
     */
    @PostMapping("")
    public RestResponse save(ProtocolParam protocolParam) {
        protocolParamService.save(protocolParam);
        return result();
    }

    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") String id) {
        protocolParamService.delete(id);
        return success();
    }
    /**
     * ids come as a JSON array in the request body and reach the service as one list.
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        protocolParamService.batchDelete(ids);
        return success();
    }
    @PutMapping("")
    public RestResponse update(ProtocolParam protocolParam) {
        protocolParamService.updateAll(protocolParam);
        return success();
    }

    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") String id) {
        ProtocolParam protocolParam = protocolParamService.selectByKey(id);
        return success(protocolParam);
    }

    @GetMapping("/list")
    public RestResponse list(ProtocolParam param) {
        // A failure inside queryPaging surfaces as a CustomizedException with ErrorCode.DB_QUERY
        // rather than the raw database error; param carries both the filter and the page number
        // and size that are read there.
        PageInfo<ProtocolParam> paging = protocolParamService.queryPaging(param);
        return success(toGrid(paging));
    }

    /**
     * 该属性是否存在
     * @param id
     * @param prop
     * @return
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) String id, @RequestParam("prop") String prop,@RequestParam("value")String value) {
        // id may be null when the query omits it; prop and value are required strings passed
        // through unchanged.
        return success(protocolParamService.existsByPropertyValue(id,prop,value));
    }

    /**
     * 生效失效
     * @param id
     * @param state
     * @return
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state")Integer state) {
        return success(protocolParamService.updateState(id,state));
    }
}
