/*
 * Serves the /userOrgGrant REST endpoints for UserOrgGrant records: CRUD, batch delete, paging,
 * listing, a property existence check, a state toggle, and Excel import, export and template. Each
 * method hands its input to the injected IUserOrgGrantService and returns the result wrapped by
 * the inherited success methods; the controller keeps no request state.
 */
package com.garlania.uav.core.userorggrant.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;
import com.garlania.uav.core.userorggrant.service.IUserOrgGrantService;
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
 * controller
 */
@RestController
@RequestMapping("/userOrgGrant")
public class UserOrgGrantController extends BaseController {

    /**
     * The only collaborator; every endpoint, including import, goes through this one service
     * instance.
     */
    @Autowired
    private IUserOrgGrantService userOrgGrantService;

    /**
     * save 信息
     */
    @PostMapping("")
    public RestResponse save(UserOrgGrant userOrgGrant) {
        // The entity is bound from request parameters, not a JSON body, since there is no
        // @RequestBody.
        userOrgGrantService.save(userOrgGrant);
        return success();
    }

    /**
     * delete 信息
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") String id) {
        userOrgGrantService.delete(id);
        return success();
    }

    /**
     * 批量delete
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        // Only this endpoint reads a JSON body: a list of id strings such as ["x1","x2"].
        userOrgGrantService.batchDelete(ids);
        return success();
    }

    /**
     * update 信息
     */
    @PutMapping("")
    public RestResponse update(UserOrgGrant userOrgGrant) {
        userOrgGrantService.updateAll(userOrgGrant);
        return success();
    }

    /**
     * info 详情 信息
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") String id) {
        // Spring ranks the literal /list and /all paths above /{id}, so they do not reach this
        // handler.
        UserOrgGrant userOrgGrant = userOrgGrantService.selectByKey(id);
        return success(userOrgGrant);
    }

    /**
     * 分页获取 信息
     */
    @GetMapping("/list")
    public RestResponse list(UserOrgGrant param) {
        // The service returns a PageInfo, which toGrid converts before it is wrapped.
        PageInfo<UserOrgGrant> paging = userOrgGrantService.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 获取全部 信息
     */
    @GetMapping("/all")
    public RestResponse all() {
        List<UserOrgGrant> list = userOrgGrantService.selectAll();
        return success(list);
    }

    /**
     * 根据条件查询
     */
    @PostMapping("/all")
    public RestResponse all(UserOrgGrant param) {
        // POST on /all lands here and GET on /all on the no-argument overload; the populated
        // fields of param filter the rows.
        List<UserOrgGrant> list = userOrgGrantService.select(param);
        return success(list);
    }

    /**
     * 根据属性查询
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) String id, @RequestParam("prop") String prop, @RequestParam("value") String value) {
        // id is optional and reaches the service as null when omitted; prop and value are
        // required.
        return success(userOrgGrantService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 禁用或启用
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state") Integer state) {
        return success(userOrgGrantService.updateState(id, state));
    }

    /**
     * synchronized holds this controller's monitor, so with a singleton bean only one import runs
     * at a time; the empty result is passed to the base routine and then returned.
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        ExcelResult<UserOrgGrant> result = new ExcelResult<>();
        super.importExcel(file.getInputStream(), userOrgGrantService, UserOrgGrant.class, result);
        return success(result);
    }

    @PostMapping("/export")
    public void export(UserOrgGrant param, HttpServletResponse response) {
        // Every row matching param is loaded at once, without paging, then written to the response
        // by the base class.
        super.export(UserOrgGrant.class, userOrgGrantService.select(param), response);
    }

    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        super.template(response, "导入模版", header);
    }

}
