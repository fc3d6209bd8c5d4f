/*
 * REST controller under /apiProject that maps each HTTP request onto one IApiProjectService call
 * and replies through BaseController's success wrappers. ApiProject arguments are bound from
 * request parameters, and only the batch delete reads a JSON body. Import, export and template
 * endpoints delegate to BaseController's Excel helpers, with export and template writing their
 * output directly to the HttpServletResponse.
 */
package com.garlania.uav.apiadmin.apiproject.controller;

import com.garlania.uav.apiadmin.apiproject.pojo.ApiProject;
import com.garlania.uav.apiadmin.apiproject.service.IApiProjectService;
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
 * 类 名 称：ApiProjectController
 * 类 描 述：项目相关接口Controller
 */
@RestController
@RequestMapping("/apiProject")
public class ApiProjectController extends BaseController {

    /**
     * Spring-injected; also passed as the service argument to the base Excel import helper.
     */
    @Autowired
    private IApiProjectService apiProjectService;

    @PostMapping
    public RestResponse save(ApiProject apiProject) {
        apiProjectService.save(apiProject);
        return success();
    }

    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id")Long id) {
        apiProjectService.delete(id);
        return success();
    }

    /**
     * Expects a JSON array of ids as the body, for example [12, 15].
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<Long> ids) {
        apiProjectService.batchDelete(ids);
        return success();
    }

    /**
     * Binds the ApiProject from request parameters and writes it through the service's updateAll
     * method.
     */
    @PutMapping
    public RestResponse update(ApiProject apiProject) {
        apiProjectService.updateAll(apiProject);
        return success();
    }

    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") Long id) {
        ApiProject apiProject = apiProjectService.selectByKey(id);
        return success(apiProject);
    }

    /**
     * selectPage returns a PageInfo, which toGrid converts before it goes into the response.
     */
    @GetMapping("/list")
    public RestResponse list(ApiProject param) {
        PageInfo<ApiProject> paging = apiProjectService.selectPage(param);
        return success(toGrid(paging));
    }

    @GetMapping("/all")
    public RestResponse all() {
        List<ApiProject> list = apiProjectService.selectAll();
        return success(list);
    }

    /**
     * The POST handler on /all filters through select with the bound object, whereas GET /all
     * calls selectAll.
     */
    @PostMapping("/all")
    public RestResponse all(ApiProject param){
        List<ApiProject> list = apiProjectService.select(param);
        return success(list);
    }

    /**
     * The id parameter is optional and reaches the service as null when absent; prop and value are
     * required.
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false)Long id, @RequestParam("prop")String prop, @RequestParam("value")String value) {
        return success(apiProjectService.existsByPropertyValue(id, prop, value));
    }

    /**
     * A GET call that changes the record's state; whatever updateState returns becomes the
     * response data.
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
        return success(apiProjectService.updateState(id, state));
    }

    /**
     * The synchronized method holds this bean's monitor, so concurrent uploads to this endpoint
     * are handled one at a time. The result object built here goes to the base helper and is then
     * returned to the client.
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        ExcelResult<ApiProject> result = new ExcelResult<ApiProject>();
        super.importExcel(file.getInputStream(), apiProjectService, ApiProject.class, result);
        return success(result);
    }

    /**
     * Returns nothing because the base helper writes the exported rows, chosen with the same
     * select filter, into the response.
     */
    @PostMapping("/export")
    public void export(ApiProject param, HttpServletResponse response) {
        super.export(ApiProject.class, apiProjectService.select(param), response);
    }

    /**
     * Passes a fixed title string and the request-bound header to the base helper, which writes
     * the template file.
     */
    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        super.template(response, "导入模版", header);
    }
}
