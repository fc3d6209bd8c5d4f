/*
 * REST endpoints under /userRole for CRUD and paged listing of user–role link records. Each one
 * delegates to IUserRoleService and answers with a RestResponse carrying HTTP 200 and the message
 * 操作成功. Request parameters are bound onto UserRole objects, since no @RequestBody is used. A
 * response is built only after the service call returns, so a service exception propagates in its
 * place.
 */
package com.garlania.uav.core.userrole.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.userrole.pojo.UserRole;
import com.garlania.uav.core.userrole.service.IUserRoleService;
import com.garlania.uav.lib.constant.RestResponse;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户关联角色
 */
@RestController
@RequestMapping("/userRole")
public class UserRoleController extends BaseController {


    @Autowired
    private IUserRoleService userRoleService;

    /**
     * 保存
     *
     * @param userRole
     * @return
     */
    @RequestMapping(value = "", method = RequestMethod.POST)
    public RestResponse save(UserRole userRole) {
        userRoleService.save(userRole);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    /**
     * 删除
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public RestResponse delete(@PathVariable("id") String id) {
        // Deletes by the primary key taken from the path; for example, DELETE /userRole/abc
        // targets the record whose key is abc.
        userRoleService.delete(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }


    /**
     * 修改
     *
     * @param userRole
     * @return
     */
    @RequestMapping(value = "", method = RequestMethod.PUT)
    public RestResponse update(UserRole userRole) {
        userRoleService.updateAll(userRole);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    /**
     * 详情
     *
     * @param id
     * @return
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public RestResponse detail(@PathVariable("id") String id) {
        UserRole userRole = userRoleService.selectByKey(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", userRole);

    }


    /**
     * 列表
     *
     * @param param
     * @return
     */
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public RestResponse list(UserRole param) {
        // The bound UserRole is passed as the query parameter object, and toGrid from
        // BaseController turns the resulting PageInfo into the response data.
        PageInfo<UserRole> paging = userRoleService.selectPage(param);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));

    }
}
