/*
 * REST endpoints under /apiWorkspace for API workspace records. Each endpoint delegates to
 * IApiWorkspaceService and wraps the result with BaseController's success helpers. Besides create,
 * update, delete and lookup by id, it offers paged and unpaged listing, a check for an existing
 * property value, a state switch, and Excel import, export and template download built on the base
 * controller's helpers.
 */
package com.garlania.uav.apiadmin.apiworkspace.controller;

import com.garlania.uav.apiadmin.apiworkspace.pojo.ApiWorkspace;
import com.garlania.uav.apiadmin.apiworkspace.service.IApiWorkspaceService;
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
 * @Title: ApiWorkspaceController 
 * @Description:  Api工作空间controller
 */
@RestController
@RequestMapping(value = "/apiWorkspace")
public class ApiWorkspaceController extends BaseController {

    @Autowired
    private IApiWorkspaceService apiWorkspaceService;
    
    @PostMapping(value = "")
    public RestResponse save(ApiWorkspace apiWorkspace) {
        this.apiWorkspaceService.save(apiWorkspace);
        return success();
    }

    @DeleteMapping(value = "/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        this.apiWorkspaceService.delete(id);
        return success();
    }

    /**
     * Unlike the other endpoints, ids arrive as a JSON array body, for example [3,7].
     */
    @PostMapping(value = "/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        this.apiWorkspaceService.batchDelete(ids);
        return success();
    }

    @PutMapping(value = "")
    public RestResponse update(ApiWorkspace apiWorkspace) {
        this.apiWorkspaceService.updateAll(apiWorkspace);
        return success();
    }
    
    @GetMapping(value = "/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiWorkspace apiWorkspace = this.apiWorkspaceService.selectByKey(id);
        return success(apiWorkspace);
    }

    @GetMapping(value = "/list")
    public RestResponse list(ApiWorkspace param) {
        PageInfo<ApiWorkspace> paging = this.apiWorkspaceService.selectPage(param);
        // The page is converted with the base controller's toGrid before being wrapped.
        return success(super.toGrid(paging));
    }
    
    /**
     * GET /all returns every row, while POST on the same path returns the rows select(param)
     * matches.
     */
    @GetMapping(value = "/all")
    public RestResponse all() {
        List<ApiWorkspace> list = this.apiWorkspaceService.selectAll();
        return success(list);
    }

    @PostMapping(value = "/all")
    public RestResponse all(ApiWorkspace param) {
        List<ApiWorkspace> list = this.apiWorkspaceService.select(param);
        return success(list);
    }

    /**
     * id is optional and reaches the service as null when absent; prop and value name the property
     * and the value to look for, for example prop=name&value=demo.
     */
    @GetMapping(value = "/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id, @RequestParam(value = "prop") String prop,
            @RequestParam(value = "value") String value) {
        boolean exists = this.apiWorkspaceService.existsByPropertyValue(id, prop, value);
        return success(exists);
    }

    /**
     * This GET changes data; the response carries updateState's return value.
     */
    @GetMapping(value = "/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam(value = "id") Long id, @RequestParam(value = "state") Integer state) {
        return success(this.apiWorkspaceService.updateState(id, state));
    }

    /**
     * Synchronized on the controller instance, so only one import runs at a time across all
     * requests; the result starts empty and the base importExcel fills it in.
     */
    @PostMapping(value = "/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        ExcelResult<ApiWorkspace> result = new ExcelResult<>();
        super.importExcel(file.getInputStream(), this.apiWorkspaceService, ApiWorkspace.class, result);
        return success(result);
    }
    
    @PostMapping(value = "/export")
    public void export(ApiWorkspace param, HttpServletResponse response) {
        // Rows from select(param) are written straight to the response, which is why the method
        // returns nothing.
        super.export(ApiWorkspace.class, this.apiWorkspaceService.select(param), response);
    }

    @PostMapping(value = "/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // The template's name is 导入模版 (import template), and header supplies its column headings.
        super.template(response, "导入模版", header);
    }
    
}
