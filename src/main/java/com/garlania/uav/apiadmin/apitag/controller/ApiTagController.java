/*
 * Exposes REST endpoints under /apiTag that turn HTTP requests about API tags into calls on
 * IApiTagService and wrap each outcome with BaseController's success(). ApiTag objects used for
 * create, update, paging and filtering are bound from request parameters, while batch deletion
 * reads a JSON id list from the body. Excel import, export and template download go through
 * BaseController helpers, which are given this service or the rows it returns.
 */
package com.garlania.uav.apiadmin.apitag.controller;

import com.garlania.uav.apiadmin.apitag.pojo.ApiTag;
import com.garlania.uav.apiadmin.apitag.service.IApiTagService;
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
 * API标签表 控制器
 */
@RestController
@RequestMapping("/apiTag")
public class ApiTagController extends BaseController {

    /**
     * The single service behind every endpoint; its type also extends ExcelCheckService, which
     * lets importExcel pass it as the import handler.
     */
    @Autowired
    private IApiTagService apiTagService;

    /**
     * 新增保存
     */
    @PostMapping(value = "")
    public RestResponse save(ApiTag apiTag) {
        // No @RequestBody here, so the ApiTag is filled from form or query parameters, not from a
        // JSON body.
        apiTagService.save(apiTag);
        return success();
    }

    /**
     * 根据id删除
     */
    @DeleteMapping(value = "/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        // Removes a single row by key through the service's delete, unlike the batch endpoint
        // below.
        apiTagService.delete(id);
        return success();
    }

    /**
     * 根据ids批量删除
     */
    @PostMapping(value = "/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        // The ids arrive as a JSON array in the request body, e.g. [3,7].
        apiTagService.batchDelete(ids);
        return success();
    }

    /**
     * 更新保存
     */
    @PutMapping("")
    public RestResponse update(ApiTag apiTag) {
        // updateAll receives the full bound object.
        apiTagService.updateAll(apiTag);
        return success();
    }

    /**
     * 根据id查询对象
     */
    @GetMapping(value = "/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiTag apiTag = apiTagService.selectByKey(id);
        return success(apiTag);
    }

    /**
     * 根据查询条件分页查询
     */
    @GetMapping("/list")
    public RestResponse list(ApiTag param) {
        // Paging settings travel inside the bound ApiTag, and toGrid reshapes the PageInfo before
        // it is returned.
        final PageInfo<ApiTag> paging = apiTagService.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 查询所有
     */
    @GetMapping(value = "/all")
    public RestResponse all() {
        List<ApiTag> list = apiTagService.selectAll();
        return success(list);
    }

    /**
     * 根据条件查询(等值)
     */
    @PostMapping(value = "/all")
    public RestResponse all(ApiTag param) {
        // POST on the same /all path as the GET above; the bound fields act as equality filters.
        List<ApiTag> list = apiTagService.select(param);
        return success(list);
    }

    /**
     * 根据某属性值是否已经存在
     */
    @GetMapping(value = "/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id,
                                   @RequestParam("prop") String prop,
                                   @RequestParam("value") String value) {
        // id is optional and reaches the service as null when omitted.
        return success(apiTagService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 启用或停用
     */
    @GetMapping(value = "/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id,
                                        @RequestParam("state") Integer state) {
        // state is forwarded unchanged as an Integer, and the service's return value becomes the
        // response body.
        return success(apiTagService.updateState(id, state));
    }

    /**
     * 读取导入的文件内容
     */
    @PostMapping(value = "/import")
    public synchronized RestResponse importExcel(MultipartFile file)
            throws IOException {
        final ExcelResult<ApiTag> result = new ExcelResult<>();
        // The method is synchronized, so calls on this controller instance run one at a time.
        super.importExcel(file.getInputStream(), apiTagService, ApiTag.class, result);
        return success(result);
    }

    /**
     * 导出数据
     */
    @PostMapping(value = "/export")
    public void export(ApiTag param, HttpServletResponse response) {
        // Returns void because the rows are written straight into the servlet response.
        super.export(ApiTag.class, apiTagService.select(param), response);
    }

    /**
     * 导出模板
     */
    @PostMapping(value = "/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // The template name is a fixed string, and the column header layout comes from the bound
        // ExcelTemplateHeader.
        super.template(response, "导入模版", header);
    }

}
