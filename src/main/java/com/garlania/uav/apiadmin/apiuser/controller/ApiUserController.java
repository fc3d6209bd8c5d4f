/*
 * Exposes REST endpoints under /apiUser that map HTTP requests about API users onto
 * IApiUserService and wrap each outcome with BaseController's success(). Create, update and filter
 * requests bind ApiUser from request parameters, and batch deletion reads a JSON id list from the
 * body. Deleting a single id also goes through batchDelete, and paging uses queryPaging. Excel
 * import, export and template download go through BaseController helpers.
 */
package com.garlania.uav.apiadmin.apiuser.controller;

import com.garlania.uav.apiadmin.apiuser.pojo.ApiUser;
import com.garlania.uav.apiadmin.apiuser.service.IApiUserService;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.entity.ExcelTemplateHeader;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.Collections;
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
 * API用户表 控制器
 */
@RestController
@RequestMapping("/apiUser")
public class ApiUserController extends BaseController {

    /**
     * This one service handles every endpoint and also serves as the ExcelCheckService handed to
     * importExcel.
     */
    @Autowired
    private IApiUserService apiUserService;

    /**
     * 新增保存
     */
    @PostMapping(value = "")
    public RestResponse save(ApiUser apiUser) {
        // The ApiUser is filled from form or query parameters, since there is no @RequestBody.
        apiUserService.save(apiUser);
        return success();
    }

    /**
     * 根据id删除
     */
    @DeleteMapping(value = "/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        // The single id is wrapped in a one-element list, so a single delete follows the same
        // service path as a batch of size one.
        apiUserService.batchDelete(Collections.singletonList(id));
        return success();
    }

    /**
     * 根据ids批量删除
     */
    @PostMapping(value = "/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        // Expects a JSON array of ids in the body, e.g. [5,9].
        apiUserService.batchDelete(ids);
        return success();
    }

    /**
     * 更新保存
     */
    @PutMapping("")
    public RestResponse update(ApiUser apiUser) {
        // updateAll receives the whole bound object.
        apiUserService.updateAll(apiUser);
        return success();
    }

    /**
     * 根据id查询对象
     */
    @GetMapping(value = "/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiUser apiUser = apiUserService.selectByKey(id);
        return success(apiUser);
    }

    /**
     * 根据查询条件分页查询
     */
    @GetMapping("/list")
    public RestResponse list(ApiUser param) {
        // Uses the service's queryPaging rather than selectPage, and toGrid reshapes the resulting
        // PageInfo for the response.
        final PageInfo<ApiUser> paging = apiUserService.queryPaging(param);
        return success(toGrid(paging));
    }

    /**
     * 查询所有
     */
    @GetMapping(value = "/all")
    public RestResponse all() {
        List<ApiUser> list = apiUserService.selectAll();
        return success(list);
    }

    /**
     * 根据条件查询(等值)
     */
    @PostMapping(value = "/all")
    public RestResponse all(ApiUser param) {
        // Shares the /all path with the GET above but binds an ApiUser whose set fields act as
        // equality filters.
        List<ApiUser> list = apiUserService.select(param);
        return success(list);
    }

    /**
     * 根据某属性值是否已经存在
     */
    @GetMapping(value = "/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id,
                                   @RequestParam("prop") String prop,
                                   @RequestParam("value") String value) {
        // id may be left out, in which case null reaches the service together with prop and value.
        return success(apiUserService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 启用或停用
     */
    @GetMapping(value = "/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id,
                                        @RequestParam("state") Integer state) {
        // The service's return value from updateState is returned as the response body.
        return success(apiUserService.updateState(id, state));
    }

    /**
     * 读取导入的文件内容
     */
    @PostMapping(value = "/import")
    public synchronized RestResponse importExcel(MultipartFile file)
            throws IOException {
        final ExcelResult<ApiUser> result = new ExcelResult<>();
        // Because the method is synchronized, only one import runs at a time on this controller
        // instance.
        super.importExcel(file.getInputStream(), apiUserService, ApiUser.class, result);
        return success(result);
    }

    /**
     * 导出数据
     */
    @PostMapping(value = "/export")
    public void export(ApiUser param, HttpServletResponse response) {
        // The filtered rows are written directly to the servlet response, so the method returns
        // nothing.
        super.export(ApiUser.class, apiUserService.select(param), response);
    }

    /**
     * 导出模板
     */
    @PostMapping(value = "/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // The template name is fixed, and the header layout is bound from the request.
        super.template(response, "导入模版", header);
    }

}
