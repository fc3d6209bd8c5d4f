/*
 * Serves REST endpoints under /apiRequestParamRef for ApiRequestParamRef records: save, full
 * update, single and batch delete, lookup by id, paged, filtered and unfiltered listing,
 * property-value existence checks, state toggling, and Excel import, export and template output.
 * Handlers bind request data, call the injected IApiRequestParamRefService or an inherited
 * BaseController helper, and return success(...). The export and template handlers return nothing
 * and pass the servlet response to a helper instead.
 */
package com.garlania.uav.apiadmin.apirequestparamref.controller;

import com.garlania.uav.apiadmin.apirequestparamref.pojo.ApiRequestParamRef;
import com.garlania.uav.apiadmin.apirequestparamref.service.IApiRequestParamRefService;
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
 * ApiRequestParamRef
 *
 */
@RestController
@RequestMapping("/apiRequestParamRef")
public class ApiRequestParamRefController extends BaseController {

    /**
     * This single service backs all handlers and is also handed to the inherited importExcel.
     */
    @Autowired
    private IApiRequestParamRefService apiRequestParamRefService;

    /**
     * 保存ApiRequestParamRef
     */
    @PostMapping("")
    public RestResponse save(ApiRequestParamRef apiRequestParamRef) {
        // Without @RequestBody, fields are bound from request parameters or form data. The success
        // response carries no data.
        this.apiRequestParamRefService.save(apiRequestParamRef);
        return success();
    }

    /**
     * 删除ApiRequestParamRef, 根据id主键删除
     *
     * @param id 删除数据ID
     * @return 响应体
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") Long id) {
        // Spring converts the {id} path segment to a Long and rejects the request if that fails,
        // before this call.
        this.apiRequestParamRefService.delete(id);
        return success();
    }

    /**
     * 批量删除
     *
     * @param ids 删除ApiRequestParamRefID列表
     * @return 响应体
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        // Only this handler reads a JSON body, such as [4, 5], which deletes ids 4 and 5 in one
        // service call.
        this.apiRequestParamRefService.batchDelete(ids);
        return success();
    }

    /**
     * 修改ApiRequestParamRef
     *
     * @return 响应体
     */
    @PutMapping("")
    public RestResponse update(ApiRequestParamRef apiRequestParamRef) {
// 全量修改
        this.apiRequestParamRefService.updateAll(apiRequestParamRef);
        // The updated record is not returned; the client gets only the success wrapper.
        return success();
    }

    /**
     * 查詢ApiRequestParamRef， 根据id主键查询
     *
     * @param id 要查询的数据ID
     * @return 反回ApiRequestParamRef实体类
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        // Whatever selectByKey returns is wrapped without a null check.
        ApiRequestParamRef apiRequestParamRef = this.apiRequestParamRefService.selectByKey(id);
        return success(apiRequestParamRef);
    }

    /**
     * 分页查询
     */
    @GetMapping("/list")
    public RestResponse list(ApiRequestParamRef param) {
        PageInfo<ApiRequestParamRef> paging = this.apiRequestParamRefService.selectPage(param);
        // toGrid converts the PageInfo from selectPage into the grid shape placed in the response.
        return success(toGrid(paging));
    }

    /**
     * 查询所有
     */
    @GetMapping("/all")
    public RestResponse all() {
        // GET /all applies no criteria. POST on the same path goes to the filtered overload below.
        List<ApiRequestParamRef> list = apiRequestParamRefService.selectAll();
        return success(list);
    }

    /**
     * 根据条件查询列表
     *
     * @param param 查询条件
     * @return 响应体
     */
    @PostMapping("/all")
    public RestResponse all(ApiRequestParamRef param) {
        // The bound entity's fields act as the match criteria for select, and only the HTTP method
        // separates this from the unfiltered GET.
        List<ApiRequestParamRef> list = apiRequestParamRefService.select(param);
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
        // When id is omitted it arrives as null. prop and value are mandatory query parameters,
        // and the service's answer becomes the response data.
        return success(this.apiRequestParamRefService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 激活/禁用
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
        // This GET changes stored state. id and state are both required, and the update result is
        // returned as the data.
        return success(this.apiRequestParamRefService.updateState(id, state));
    }

    /**
     * 导入Excel
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        // synchronized serializes imports on this controller instance. A new result holder is made
        // for each call.
        ExcelResult<ApiRequestParamRef> result = new ExcelResult<>();
        // IOException from getInputStream propagates out of the handler. The same result object is
        // returned below, so what importExcel puts in it reaches the caller.
        super.importExcel(file.getInputStream(), this.apiRequestParamRefService, ApiRequestParamRef.class, result);
        return success(result);
    }

    /**
     * 导出Excel
     */
    @PostMapping("/export")
    public void export(ApiRequestParamRef param, HttpServletResponse response) {
        // Rows are chosen by the same filtering as POST /all and handed to the inherited export
        // with the response, so no value is returned.
        super.export(ApiRequestParamRef.class, this.apiRequestParamRefService.select(param), response);
    }

    /**
     * 导出模板Excel
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        // A fixed label and the bound header settings go to the inherited template helper together
        // with the response.
        super.template(response, "导入模版", header);
    }
}
