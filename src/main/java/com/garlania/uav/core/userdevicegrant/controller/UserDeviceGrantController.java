/*
 * Exposes UserDeviceGrant records over REST under /userDeviceGrant: create, update, single and
 * batch delete, lookup by id, paged, full and filtered lists, a property check, a state switch,
 * and Excel import, export and template. Each handler passes its bound input to the injected
 * service and wraps the outcome with the inherited success helpers, keeping no data of its own.
 */
package com.garlania.uav.core.userdevicegrant.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;
import com.garlania.uav.core.userdevicegrant.service.IUserDeviceGrantService;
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
 * 用户设备依赖关系
 */
@RestController
@RequestMapping("/userDeviceGrant")
public class UserDeviceGrantController extends BaseController {

    /**
     * Single service bean used by every handler; it also implements ExcelCheckService, which is
     * why it can be handed to the import routine.
     */
    @Autowired
    private IUserDeviceGrantService userDeviceGrantService;

    /**
     * 保存 对象信息
     */
    @PostMapping("")
    public RestResponse save(UserDeviceGrant userDeviceGrant) {
        // Without @RequestBody, Spring fills the entity from query or form parameters rather than
        // a JSON body; update works the same way.
        userDeviceGrantService.save(userDeviceGrant);
        return success();
    }

    /**
     * 删除 对象信息
     */
    @DeleteMapping("/{id}")
    public RestResponse delete(@PathVariable("id") String id) {
        userDeviceGrantService.delete(id);
        return success();
    }

    /**
     * 批量删除
     */
    @PostMapping("/batch/delete")
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        // Here the ids must come as a JSON array in the body, e.g. ["a1","b2"].
        userDeviceGrantService.batchDelete(ids);
        return success();
    }

    /**
     * 修改 对象信息
     */
    @PutMapping("")
    public RestResponse update(UserDeviceGrant userDeviceGrant) {
        userDeviceGrantService.updateAll(userDeviceGrant);
        return success();
    }

    /**
     * 对象信息详情 对象信息
     */
    @GetMapping("/{id}")
    public RestResponse detail(@PathVariable("id") String id) {
        // Literal paths such as /list and /all outrank this /{id} pattern in Spring, so those
        // requests never land here.
        UserDeviceGrant userDeviceGrant = userDeviceGrantService.selectByKey(id);
        return success(userDeviceGrant);
    }

    /**
     * 分页获取 对象信息
     */
    @GetMapping("/list")
    public RestResponse list(UserDeviceGrant param) {
        PageInfo<UserDeviceGrant> paging = userDeviceGrantService.selectPage(param);
        return success(toGrid(paging));
    }

    /**
     * 获取全部 对象信息
     */
    @GetMapping("/all")
    public RestResponse all() {
        List<UserDeviceGrant> list = userDeviceGrantService.selectAll();
        return success(list);
    }

    /**
     * 根据条件查询
     */
    @PostMapping("/all")
    public RestResponse all(UserDeviceGrant param) {
        // Shares the /all path with the GET variant; the HTTP method selects the handler, and the
        // bound fields of param act as the filter.
        List<UserDeviceGrant> list = userDeviceGrantService.select(param);
        return success(list);
    }

    /**
     * 根据属性查询
     */
    @GetMapping("/exists/prop")
    public RestResponse existsProp(@RequestParam(value = "id", required = false) String id, @RequestParam("prop") String prop, @RequestParam("value") String value) {
        return success(userDeviceGrantService.existsByPropertyValue(id, prop, value));
    }

    /**
     * 禁用或启用
     */
    @GetMapping("/enableOrDisable")
    public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state") Integer state) {
        // Both parameters are required, so a missing or non-integer state fails in Spring's
        // binding before the service runs.
        return success(userDeviceGrantService.updateState(id, state));
    }

    /**
     * synchronized locks this controller instance; with Spring's default singleton scope,
     * concurrent uploads wait for one another.
     */
    @PostMapping("/import")
    public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
        ExcelResult<UserDeviceGrant> result = new ExcelResult<>();
        super.importExcel(file.getInputStream(), userDeviceGrantService, UserDeviceGrant.class, result);
        return success(result);
    }

    /**
     * Returns void: the file goes out through the HttpServletResponse given to the base class, not
     * as a RestResponse; select(param) loads all matching rows without paging.
     */
    @PostMapping("/export")
    public void export(UserDeviceGrant param, HttpServletResponse response) {
        super.export(UserDeviceGrant.class, userDeviceGrantService.select(param), response);
    }

    @PostMapping("/template")
    public void template(ExcelTemplateHeader header, HttpServletResponse response) {
        super.template(response, "导入模版", header);
    }

}
