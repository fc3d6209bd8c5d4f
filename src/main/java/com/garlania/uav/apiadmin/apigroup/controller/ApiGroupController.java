/*
 * REST controller under /apiGroup that turns HTTP requests into calls on IApiGroupService and
 * wraps each outcome with the success helpers from BaseController. Create, update, list and filter
 * endpoints bind ApiGroup from request parameters, while batch delete reads a JSON body. Excel
 * import, export and template download go through BaseController helpers; export and template
 * write straight to the servlet response.
 */
package com.garlania.uav.apiadmin.apigroup.controller;

import com.garlania.uav.apiadmin.apigroup.pojo.ApiGroup;
import com.garlania.uav.apiadmin.apigroup.service.IApiGroupService;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.entity.ExcelTemplateHeader;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * *****************************************************************************
 * <p>
 * 类 名 称：ApiGroupController
 * 类 描 述：用例或接口分组相关操作Controller
 */
@RestController
@RequestMapping("/apiGroup")
public class ApiGroupController extends BaseController {

    /**
     * Injected by Spring; the same bean is passed to the base import helper as its row-check
     * service.
     */
    @Autowired
    private IApiGroupService apiGroupService;

    @PostMapping
    public RestResponse save(ApiGroup apiGroup) {
        apiGroupService.save(apiGroup);
        return success();
    }

    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id")Long id) {
        apiGroupService.delete(id);
        return success();
    }

    /**
     * The ids come as a JSON array in the request body, for example [3, 7].
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        apiGroupService.batchDelete(ids);
        return success();
    }

    /**
     * Like save, the ApiGroup is bound from request parameters; the service's updateAll method
     * performs the write.
     */
    @PutMapping
    public RestResponse update(ApiGroup apiGroup) {
        apiGroupService.updateAll(apiGroup);
        return success();
    }

    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiGroup apiGroup = apiGroupService.selectByKey(id);
        return success(apiGroup);
    }

    /**
     * The paging result from selectPage is reshaped by toGrid before it is wrapped in the
     * response.
     */
    @GetMapping("/list")
    public RestResponse list(ApiGroup param) {
        PageInfo<ApiGroup> paging = apiGroupService.selectPage(param);
        return success(toGrid(paging));
    }

    @GetMapping("/all")
    public RestResponse all() {
        List<ApiGroup> list = apiGroupService.selectAll();
        return success(list);
    }

    /**
     * Shares the /all path with the GET handler; a POST passes the bound parameter object to
     * select instead of loading every row.
     */
    @PostMapping("/all")
    public RestResponse all(ApiGroup param){
        List<ApiGroup> list = apiGroupService.select(param);
        return success(list);
    }

    /**
     * id is optional and may arrive as null; the service's result for that property name and value
     * is returned as the response data.
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false)Long id, @RequestParam("prop")String prop, @RequestParam("value")String value) {
        return success(apiGroupService.existsByPropertyValue(id, prop, value));
    }

    /**
     * The new state is applied by a GET request; the service's return value is sent back as the
     * data.
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
        return success(apiGroupService.updateState(id, state));
    }

    /**
     * synchronized locks this controller bean, so imports sent to this endpoint run one after
     * another. The empty ExcelResult is created here, handed to the base helper, then returned.
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        ExcelResult<ApiGroup> result = new ExcelResult<ApiGroup>();
        super.importExcel(file.getInputStream(), apiGroupService, ApiGroup.class, result);
        return success(result);
    }

    /**
     * Writes the file to the response itself, so nothing is returned; rows come from the same
     * filtered select as POST /all.
     */
    @PostMapping("/export")
    public void export(ApiGroup param, HttpServletResponse response) {
        super.export(ApiGroup.class, apiGroupService.select(param), response);
    }

    /**
     * The fixed title string and the header fields bound from the request are handed to the base
     * template helper.
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        super.template(response, "导入模版", header);
    }
}
