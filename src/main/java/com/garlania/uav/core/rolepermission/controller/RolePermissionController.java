/*
 * REST endpoints under /rolePermission for creating, deleting, fully updating, looking up and
 * listing role-permission records page by page. Each handler forwards to IRolePermissionService.
 * When that call returns, the handler answers with status 200 and the same success message, adding
 * the record or grid for the lookup and the list. Request objects are bound from request
 * parameters, since none is marked @RequestBody.
 */
package com.garlania.uav.core.rolepermission.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.rolepermission.pojo.RolePermission;
import com.garlania.uav.core.rolepermission.service.IRolePermissionService;
import com.garlania.uav.lib.constant.RestResponse;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色授权信息
 *
 */
@RestController
@RequestMapping("/rolePermission")
public class RolePermissionController extends BaseController {

    @Autowired
    private IRolePermissionService rolePermissionService;

    @RequestMapping(value = "", method = RequestMethod.POST)
    public RestResponse save(RolePermission rolePermission) {
        rolePermissionService.save(rolePermission);

        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public RestResponse delete(@PathVariable("id") String id) {
        rolePermissionService.delete(id);

        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "", method = RequestMethod.PUT)
    public RestResponse update(RolePermission rolePermission) {
        rolePermissionService.updateAll(rolePermission);

        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public RestResponse detail(@PathVariable("id") String id) {
        // A lookup still answers 200, with whatever selectByKey returns as the payload.
        RolePermission rolePermission = rolePermissionService.selectByKey(id);

        return new RestResponse(HttpStatus.OK.value(), "操作成功", rolePermission);
    }

    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public RestResponse list(RolePermission param) {
        // The bound RolePermission is the only input selectPage receives; toGrid turns the
        // resulting PageInfo into the response body.
        PageInfo<RolePermission> paging = rolePermissionService.selectPage(param);

        return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
    }
}
