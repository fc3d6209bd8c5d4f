/*
 * REST endpoints under /apiEnvironment that handle ApiEnvironment records by delegating each
 * request to IApiEnvironmentService and shaping replies with the BaseController helpers. Create,
 * update, filtered reads and export bind the entity from query or form fields, whereas batch
 * delete takes a JSON array body. Excel import, export and template generation reuse the inherited
 * routines, passing this controller's service and the ApiEnvironment class so they know which rows
 * to read or write.
 */
package com.garlania.uav.apiadmin.apienvironment.controller;

import com.garlania.uav.apiadmin.apienvironment.pojo.ApiEnvironment;
import com.garlania.uav.apiadmin.apienvironment.service.IApiEnvironmentService;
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
 * ApiEnvironmentController: API环境Controller接口，封装了常用的单表数据库操作，根据需求添加接口方法，若方法会影响数据表，请使用@OperaLog注解执行日志记录
 */
@RestController
@RequestMapping("/apiEnvironment")
public class ApiEnvironmentController extends BaseController {
    /**
     * 新增实体
     * @param apiEnvironment    参数实体对象
     */
    @PostMapping("")
    public RestResponse save(ApiEnvironment apiEnvironment) {
        apiEnvironmentService.save(apiEnvironment);
        return success();
    }

    /**
     * 删除实体
     * @param id 主键
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        // The id comes from the URL path, e.g. DELETE /apiEnvironment/12 passes key 12 to the
        // service as a Long.
        apiEnvironmentService.delete(id);
        return success();
    }

    /**
     * 批量删除实体
     * @param ids   主键列表
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        apiEnvironmentService.batchDelete(ids);
        return success();
    }

    /**
     * 修改实体所有字段
     * @param apiEnvironment   修改的实体对象
     */
    @PutMapping("")
    public RestResponse update(ApiEnvironment apiEnvironment) {
        apiEnvironmentService.updateAll(apiEnvironment);
        return success();
    }

    /**
     * 根据主键查询实体
     * @param id    主键
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiEnvironment apiEnvironment = apiEnvironmentService.selectByKey(id);
        return success(apiEnvironment);
    }

    /**
     * 分页查询实体
     * @param param 包含页码及页面条数、搜索条件的实体对象
     */
    @GetMapping("/list")
    public RestResponse list(ApiEnvironment param) {
        // Page number, page size and search fields all come from this one bound object, and toGrid
        // turns the PageInfo into the grid shape sent back.
        PageInfo<ApiEnvironment> paging = apiEnvironmentService.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 查询所有实体
     */
    @GetMapping("/all")
    public RestResponse all() {
        List<ApiEnvironment> list = apiEnvironmentService.selectAll();
        return success(list);
    }

    /**
     * 按条件查询所有实体，当数据量大或者业务较复杂时，建议使用此接口查询，请求方式改为json请求，为了兼容get和post参数，默认设置为POST请求
     * @param param 搜索条件的实体对象
     */
    @PostMapping("/all")
    public RestResponse all(ApiEnvironment param) {
        // Shares the /all path with the GET handler; POST requests land here and are filtered by
        // the bound ApiEnvironment.
        List<ApiEnvironment> list = apiEnvironmentService.select(param);
        return success(list);
    }

    /**
     * 判断某字段（属性）是否已存在当前值
     * @param id    主键，主要应用于数据编辑时，查询不包含自身主键为id的记录，默认id为null
     * @param prop  属性名，前端需要判断的实体对象属性名，要与后台实体对象属性名一致
     * @param value 查询值，注意，本方法仅适用于字符串属性值的判断
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id,
                                   @RequestParam("prop") String prop,
                                   @RequestParam("value") String value) {
        // Answers with whatever existsByPropertyValue returns for the given prop and value,
        // leaving id null when the request omits it.
        return success(apiEnvironmentService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 修改启用/停用标识，注意，若属性名不为state，请使用此接口前，在实体对象的属性上方增加@State注解（优先级大于实体类上的注解，即若原始状态信息为valid，现在参数中为success，将按success的值操作）；
     * 如果是撤回操作或者其他数据状态恢复情况，请将状态值更改为revoke，并参照@State中相关描述，更改数据的备份信息，方便数据恢复
     * @param id    主键
     * @param state 需要更改的状态值，默认是1和-1，与@State注解的默认值对应，即停用与启用值，可根据数据表中实际状态值进行传参，（停用为需要设置的值，启用恢复为默认状态）
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id,
                                        @RequestParam("state") Integer state) {
        // Both id and state are required query parameters, so Spring rejects a request missing
        // either before the service is called.
        return success(apiEnvironmentService.updateState(id, state));
    }

    /**
     * 创建任务进行导入（文件流无法在thread中传递，此处直接remove实现）
     * @param file  传入excel文件流
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        // Runs in the request thread and is synchronized on this singleton controller, so
        // overlapping uploads are processed one after another; result is filled by the inherited
        // importExcel before it is returned.
        ExcelResult<ApiEnvironment> result = new ExcelResult<>();
        super.importExcel(file.getInputStream(), apiEnvironmentService, ApiEnvironment.class, result);
        return success(result);
    }

    /**
     * 导出搜索结果数据（导出当前页，如若导出多页，请使用for循环使用此接口直接写到excel中）
     * @param param     包含排序、过滤的实体对象
     * @param response  请求返回对象
     */
    @PostMapping("/export")
    public void export(ApiEnvironment param, HttpServletResponse response) {
        // Writes every row that select(param) returns rather than a page from selectPage, so the
        // filters in param alone bound the export size.
        super.export(ApiEnvironment.class, apiEnvironmentService.select(param), response);
    }

    /**
     * 创建excel模版
     * @param header    传入excel表头
     * @param response  请求返回对象
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // The template file is named "导入模版" and its columns come from the header posted by the
        // client.
        super.template(response, "导入模版", header);
    }
    /**
     * Injected by Spring after construction; each handler above reaches the service only through
     * this field.
     */
    @Autowired
    private IApiEnvironmentService apiEnvironmentService;
}
