/*
 * Exposes REST endpoints under /apiRequestParam to create, update, delete, query, enable and
 * disable ApiRequestParam records, plus Excel import, export and template download. Each handler
 * passes its bound input to the injected IApiRequestParamService or to helpers inherited from
 * BaseController. Most handlers wrap the outcome with success(...). The export and template
 * handlers instead hand the servlet response to a BaseController helper and return nothing.
 */
package com.garlania.uav.apiadmin.apirequestparam.controller;

import com.garlania.uav.apiadmin.apirequestparam.pojo.ApiRequestParam;
import com.garlania.uav.apiadmin.apirequestparam.service.IApiRequestParamService;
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
 * ApiRequestParam
 *
 */
@RestController
@RequestMapping("/apiRequestParam")
public class ApiRequestParamController extends BaseController {

    /**
     * Every handler delegates to this service. It is also passed to the inherited importExcel
     * along with the parsed entity class.
     */
    @Autowired
    private IApiRequestParamService apiRequestParamService;

    /**
     * 保存ApiRequestParam
     */
    @PostMapping("")
    public RestResponse save(ApiRequestParam apiRequestParam) {
        // There is no @RequestBody, so Spring binds the entity from request parameters or form
        // fields, not from a JSON body. success() carries no data, so the saved entity is not
        // echoed back.
        this.apiRequestParamService.save(apiRequestParam);
        return success();
    }

    /**
     * 删除ApiRequestParam, 根据id主键删除
     *
     * @param id 删除数据ID
     * @return 响应体
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        // If the path segment cannot be converted to a Long, Spring rejects the request before
        // this method runs.
        this.apiRequestParamService.delete(id);
        return success();
    }

    /**
     * 批量删除
     *
     * @param ids 删除ApiRequestParamID列表
     * @return 响应体
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        // Unlike the other handlers, the ids come from a JSON array in the request body, for
        // example [1, 2, 3], which becomes a List of three Longs.
        this.apiRequestParamService.batchDelete(ids);
        return success();
    }

    /**
     * 修改ApiRequestParam
     *
     * @return 响应体
     */
    @PutMapping("")
    public RestResponse update(ApiRequestParam apiRequestParam) {
// 全量修改
        this.apiRequestParamService.updateAll(apiRequestParam);
        // The update returns success with no payload, so the client must fetch the row again to
        // see stored values.
        return success();
    }

    /**
     * 查詢ApiRequestParam， 根据id主键查询
     *
     * @param id 要查询的数据ID
     * @return 反回ApiRequestParam实体类
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        // The selectByKey result is wrapped with no null check, so a missing row is not turned
        // into an error at this point.
        ApiRequestParam apiRequestParam = this.apiRequestParamService.selectByKey(id);
        return success(apiRequestParam);
    }

    /**
     * 分页查询
     */
    @GetMapping("/list")
    public RestResponse list(ApiRequestParam param) {
        // selectPage does the paging and returns a PageInfo. toGrid then reshapes it before it is
        // wrapped for the client.
        PageInfo<ApiRequestParam> paging = this.apiRequestParamService.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 查询所有
     */
    @GetMapping("/all")
    public RestResponse all() {
        // GET /all takes no filter and returns whatever selectAll yields. The POST /all overload
        // below filters instead.
        List<ApiRequestParam> list = apiRequestParamService.selectAll();
        return success(list);
    }

    /**
     * 根据条件查询列表
     *
     * @param param 查询条件
     * @return 响应体
     */
    @PostMapping("/all")
    public RestResponse all(ApiRequestParam param) {
        // This shares its path with the unfiltered GET and is told apart only by HTTP method. The
        // bound entity's fields serve as criteria for select.
        List<ApiRequestParam> list = apiRequestParamService.select(param);
        return success(list);
    }

    /**
     * 验证属性值是否存在
     *
     * @param id       主键
     * @param prop     属性名称
     * @param value    属性值
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id, @RequestParam("prop") String prop, @RequestParam("value") String value) {
        // id is optional and is null when the query leaves it out. prop and value are required, so
        // Spring rejects a request that lacks either one. The service's answer is returned as the
        // data.
        return success(this.apiRequestParamService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 激活/禁用
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
        // The state is changed over GET. Both id and state are required query parameters, and the
        // service's update result is returned as the data.
        return success(this.apiRequestParamService.updateState(id, state));
    }

    /**
     * 导入Excel
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        // The method is synchronized, so concurrent imports through this controller instance run
        // one at a time. A fresh result object is created for each request.
        ExcelResult<ApiRequestParam> result = new ExcelResult<>();
        // getInputStream can throw IOException, which propagates out of the handler. The result
        // object passed in here is the one returned below, so whatever importExcel records in it
        // reaches the client.
        super.importExcel(file.getInputStream(), this.apiRequestParamService, ApiRequestParam.class, result);
        return success(result);
    }

    /**
     * 导出Excel
     */
    @PostMapping("/export")
    public void export(ApiRequestParam param, HttpServletResponse response) {
        // Rows are picked with the same filtering as POST /all. The inherited export then receives
        // them with the response, so this handler returns nothing.
        super.export(ApiRequestParam.class, this.apiRequestParamService.select(param), response);
    }

    /**
     * 导出模板Excel
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // Passes a fixed label and the bound header description to the inherited template helper,
        // together with the response it writes to.
        super.template(response, "导入模版", header);
    }
}
