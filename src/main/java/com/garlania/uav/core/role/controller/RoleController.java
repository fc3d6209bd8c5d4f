/*
 * Exposes role management under /role: create, delete one or many, update, detail, paged search,
 * enable or disable, name and code uniqueness checks, and granting or revoking permissions. Each
 * handler delegates to IRoleService. Write operations carry @SysLog labels and Shiro
 * @RequiresPermissions checks, while the two check endpoints carry no permission annotation.
 * Form-style handlers bind Role from request parameters, whereas batch delete, grant and revoke
 * read a JSON body.
 */
package com.garlania.uav.core.role.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.role.pojo.Role;
import com.garlania.uav.core.role.pojo.RolePermissionRel;
import com.garlania.uav.core.role.service.IRoleService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.SecurityUtil;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/role")
public class RoleController extends BaseController {

    @Autowired
    private IRoleService roleService;

    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "新增角色")
    @RequiresPermissions("user-rights:role:add")
    @RequestMapping(value = "", method = RequestMethod.POST)
    public RestResponse save(Role role) {
        roleService.save(role);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "删除角色")
    @RequiresPermissions("user-rights:role:delete")
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public RestResponse delete(@PathVariable("id") String id) {
        roleService.delete(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "删除角色")
    @RequiresPermissions("user-rights:role:delete")
    @RequestMapping(value = "/batch/delete", method = RequestMethod.POST)
    public RestResponse batchDelete(@RequestBody List<String> ids) {
        roleService.batchDelete(ids);
        // The response is built by result() from BaseController rather than by an explicit
        // RestResponse.
        return result();
    }

    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "更新角色")
    @RequiresPermissions("user-rights:role:update")
    @RequestMapping(value = "", method = RequestMethod.PUT)
    public RestResponse update(Role role) {
        roleService.updateAll(role);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequiresPermissions("user-rights:role:query")
    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public RestResponse detail(@PathVariable("id") String id) {
        Role role = roleService.selectByKey(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", role);
    }

    @RequiresPermissions("user-rights:role:query")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public RestResponse list(Role param) {
        // The logged-in user from SecurityUtil is passed to the service along with the name and
        // code filters and the page number and size, all taken from the bound Role.
        PageInfo<Role> paging = roleService.queryPaging(SecurityUtil.getLoginUser(), param.getRoleName(), param.getRoleCode(), param.getPageNum(), param.getPageSize());
        return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
    }

    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "启用/禁用角色")
    @RequiresPermissions("user-rights:role:update")
    @RequestMapping(value = "/enable", method = RequestMethod.GET)
    public RestResponse updateRoleState(@RequestParam("id") String id, @RequestParam("roleState") Short roleState) {
        // Builds a Role holding only the id and the new state and passes it to updateAll, under
        // the update permission.
        Role role = new Role();
        role.setId(id);
        role.setRoleState(roleState);
        roleService.updateAll(role);
        return result();
    }

    @RequestMapping(value = "/check/name", method = RequestMethod.GET)
    public RestResponse checkRoleName(@RequestParam(value = "id", required = false) String id, @RequestParam("roleName") String roleName) {
        return new RestResponse(HttpStatus.OK.value(), "操作成功", roleService.existsRoleName(id, roleName));
    }

    @RequestMapping(value = "/check/code", method = RequestMethod.GET)
    public RestResponse checkRoleCode(@RequestParam(value = "id", required = false) String id, @RequestParam("roleCode") String roleCode) {
        return new RestResponse(HttpStatus.OK.value(), "操作成功", roleService.existsRoleCode(id, roleCode));
    }

    /**
     * 角色撤销权限
     */
    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "撤销权限")
    @RequiresPermissions("user-rights:role:revoke")
    @RequestMapping(value = "/permission/revoke", method = RequestMethod.POST)
    public RestResponse revoke(@RequestBody RolePermissionRel rolePermissionRel) {
        // The request body supplies the role id and the list of permissions, and both are passed
        // straight to batchRevoke.
        roleService.batchRevoke(rolePermissionRel.getRoleId(), rolePermissionRel.getPermissions());
        return result();
    }

    /**
     * 角色授权
     */
    @SysLog(parentModule = "系统管理", subModule = "系统角色", remark = "角色授权")
    @RequiresPermissions("user-rights:role:grant")
    @RequestMapping(value = "/permission/grant", method = RequestMethod.POST)
    public RestResponse grant(@RequestBody RolePermissionRel rolePermissionRel) {
        // Mirrors revoke: a body of the same shape goes to batchGrant, under its own grant
        // permission.
        roleService.batchGrant(rolePermissionRel.getRoleId(), rolePermissionRel.getPermissions());
        return result();
    }
}
