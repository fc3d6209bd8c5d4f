/*
 * REST endpoints under /apiCode that manage ApiCode records by passing each request to
 * IApiCodeService and wrapping the outcome with BaseController helpers such as success, toGrid,
 * importExcel, export and template. Entity parameters without @RequestBody are filled by Spring
 * from query or form fields, while batch delete reads a JSON array body. Single-record, paged,
 * full-list and filtered reads share the one service, and the Excel endpoints feed file streams
 * and responses into the inherited import, export and template routines.
 */
package com.garlania.uav.apiadmin.apicode.controller;

import com.garlania.uav.apiadmin.apicode.pojo.ApiCode;
import com.garlania.uav.apiadmin.apicode.service.IApiCodeService;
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
 * ApiCodeController: API错误码Controller接口，封装了常用的单表数据库操作
 */
@RestController
@RequestMapping("/apiCode")
public class ApiCodeController extends BaseController {
    /**
     * 新增实体
     * @param apiCode    参数实体对象
     */
    @PostMapping("")
    public RestResponse save(ApiCode apiCode) {
        apiCodeService.save(apiCode);
        return success();
    }

    /**
     * 删除实体
     * @param id 主键
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        apiCodeService.delete(id);
        return success();
    }

    /**
     * 批量删除实体
     * @param ids   主键列表
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        // The ids arrive as a JSON array in the body, e.g. [3, 7, 9], which Spring turns into a
        // List of three Longs before batchDelete runs.
        apiCodeService.batchDelete(ids);
        return success();
    }

    /**
     * 修改实体所有字段
     * @param apiCode   修改的实体对象
     */
    @PutMapping("")
    public RestResponse update(ApiCode apiCode) {
        apiCodeService.updateAll(apiCode);
        return success();
    }

    /**
     * 根据主键查询实体
     * @param id    主键
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiCode apiCode = apiCodeService.selectByKey(id);
        return success(apiCode);
    }

    /**
     * 分页查询实体
     * @param param 包含页码及页面条数、搜索条件的实体对象
     */
    @GetMapping("/list")
    public RestResponse list(ApiCode param) {
        // selectPage reads paging and filter values from the same bound ApiCode, and toGrid
        // reshapes the resulting PageInfo before success wraps it.
        PageInfo<ApiCode> paging = apiCodeService.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 查询所有实体
     */
    @GetMapping("/all")
    public RestResponse all() {
        List<ApiCode> list = apiCodeService.selectAll();
        return success(list);
    }

    /**
     * 按条件查询所有实体
     * @param param 搜索条件的实体对象
     */
    @PostMapping("/all")
    public RestResponse all(ApiCode param) {
        // Same /all path as the GET handler above; Spring routes POST requests here, and they are
        // filtered by the bound ApiCode instead of returning every row.
        List<ApiCode> list = apiCodeService.select(param);
        return success(list);
    }

    /**
     * 判断某字段（属性）是否已存在当前值
     * @param id    主键，编辑时排除主键为id的记录，可为null
     * @param prop  属性名
     * @param value 查询值
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id,
                                   @RequestParam("prop") String prop,
                                   @RequestParam("value") String value) {
        // Passes the three query values through unchanged; an absent id arrives as null because
        // that parameter is optional.
        return success(apiCodeService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 修改启用/停用标识
     * @param id    主键
     * @param state 需要更改的状态值
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id,
                                        @RequestParam("state") Integer state) {
        return success(apiCodeService.updateState(id, state));
    }

    /**
     * 导入excel数据
     * @param file  传入excel文件流
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        // The method is synchronized on this singleton controller, so concurrent uploads to
        // /apiCode/import run one at a time; result starts empty and is filled by the inherited
        // importExcel before being returned.
        ExcelResult<ApiCode> result = new ExcelResult<>();
        super.importExcel(file.getInputStream(), apiCodeService, ApiCode.class, result);
        return success(result);
    }

    /**
     * 导出搜索结果数据
     * @param param     包含排序、过滤的实体对象
     * @param response  请求返回对象
     */
    @PostMapping("/export")
    public void export(ApiCode param, HttpServletResponse response) {
        // Exports the full list from select(param), not a page, so the filters in param decide
        // every row written to the response.
        super.export(ApiCode.class, apiCodeService.select(param), response);
    }

    /**
     * 创建excel模版
     * @param header    传入excel表头
     * @param response  请求返回对象
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // Builds the import template from the client-supplied header and writes it to the response
        // under the fixed name "导入模版".
        super.template(response, "导入模版", header);
    }
    @Autowired
    private IApiCodeService apiCodeService;
}
