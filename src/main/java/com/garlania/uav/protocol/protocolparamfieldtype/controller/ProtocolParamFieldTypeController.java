/*
 * Exposes REST endpoints under /protocolParamFieldType that forward to
 * IProtocolParamFieldTypeService and wrap the results in RestResponse objects using BaseController
 * helpers. Records are created and updated from bound request parameters and removed one at a time
 * or as a list of string ids. They are read by key, as a paged grid, or as the whole set. Only the
 * injected service is held, so the calls need no particular order among them.
 */
package com.garlania.uav.protocol.protocolparamfieldtype.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.protocol.protocolparamfieldtype.pojo.ProtocolParamFieldType;
import com.garlania.uav.protocol.protocolparamfieldtype.service.IProtocolParamFieldTypeService;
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
 *  协议参数数据类型表
 * </p>
 *
 */
@RestController
@RequestMapping("/protocolParamFieldType")
public class ProtocolParamFieldTypeController extends BaseController {

    @Autowired
    private IProtocolParamFieldTypeService protocolParamFieldTypeService;

    /**
     * The argument is bound from query or form parameters rather than the body; this is the one
     * endpoint that answers with result() instead of success().
     */
    @PostMapping("")
    public RestResponse save(ProtocolParamFieldType protocolParamFieldType) {
        protocolParamFieldTypeService.save(protocolParamFieldType);
        return result();
    }

    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") String id) {
        protocolParamFieldTypeService.delete(id);
        return success();
    }
    /**
     * ids are read from a JSON array body such as ["a","b"] and passed on as a single list.
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        protocolParamFieldTypeService.batchDelete(ids);
        return success();
    }
    /**
     * Bound the same way as save, from request parameters; the object built from them goes to
     * updateAll.
     */
    @PutMapping("")
    public RestResponse update(ProtocolParamFieldType protocolParamFieldType) {
        protocolParamFieldTypeService.updateAll(protocolParamFieldType);
        return success();
    }

    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") String id) {
        ProtocolParamFieldType protocolParamFieldType = protocolParamFieldTypeService.selectByKey(id);
        return success(protocolParamFieldType);
    }

    @GetMapping("/list")
    public RestResponse list(ProtocolParamFieldType param) {
        // param is the sole argument to selectPage, so any filter or paging values must travel on
        // it; toGrid reshapes the PageInfo before it is wrapped.
        PageInfo<ProtocolParamFieldType> paging = protocolParamFieldTypeService.selectPage(param);
        return success(toGrid(paging));
    }

    @GetMapping("/all")
    public RestResponse all() {
        List<ProtocolParamFieldType> list = protocolParamFieldTypeService.selectAll();
        return success(list);
    }

    /**
     * 该属性是否存在
     * @param id
     * @param prop
     * @return
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) String id, @RequestParam("prop") String prop,@RequestParam("value")String value) {
        // id is optional and null when left out; a request missing prop or value is rejected by
        // Spring before this line runs.
        return success(protocolParamFieldTypeService.existsByPropertyValue(id,prop,value));
    }

    /**
     * 生效失效
     * @param id
     * @param state
     * @return
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state")Integer state) {
        // state must parse as an Integer or binding fails before the service is called; the
        // service's return value is wrapped as it is.
        return success(protocolParamFieldTypeService.updateState(id,state));
    }
}
