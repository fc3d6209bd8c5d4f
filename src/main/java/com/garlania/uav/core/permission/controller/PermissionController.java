/*
 * Exposes create, read, update and delete for permission records under /permission. Each handler
 * passes its request input to IPermissionService and wraps the outcome in a RestResponse with
 * status 200 and a fixed success message. Create and update bind a Permission from request
 * parameters. Deletes take the id from the path or a JSON array body. Reads return a single
 * record, a grid-shaped page, or the result of a code check.
 */
package com.garlania.uav.core.permission.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.service.IPermissionService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.RestResponse;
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

/**
 * Each endpoint needs a user-rights:permission Shiro permission, and write operations are also
 * recorded through SysLog.
 */
@RestController
@RequestMapping("/permission")
public class PermissionController extends BaseController {

	/**
	 * The only collaborator; each handler delegates to it and adds no logic of its own.
	 */
	@Autowired
	private IPermissionService permissionService;
	
	@SysLog(parentModule = "系统管理", subModule = "系统权限", remark = "新增权限")
	@RequiresPermissions("user-rights:permission:add")
	@RequestMapping(value = "", method = RequestMethod.POST)
	public RestResponse save(Permission permission) {
		permissionService.save(permission);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	/**
	 * The id comes from the path as a String and is handed to the service unchanged.
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统权限", remark = "删除权限")
	@RequiresPermissions("user-rights:permission:delete")
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public RestResponse delete(@PathVariable("id") String id){
		// Deletes only this row; nothing here removes related rows.
		permissionService.delete(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	@SysLog(parentModule = "系统管理", subModule = "系统权限", remark = "删除权限")
	@RequiresPermissions("user-rights:permission:delete")
	@RequestMapping(value = "/batch/delete", method = RequestMethod.POST)
	public RestResponse batchDelete(@RequestBody List<String> ids){
		// Expects a JSON array of ids in the body and answers with the base result().
		permissionService.batchDelete(ids);
		return result();
	}
	
	/**
	 * Binds from request parameters like save, and returns no data.
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统权限", remark = "更新权限")
	@RequiresPermissions("user-rights:permission:update")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public RestResponse update(Permission permission){
		// Uses updateAll rather than update, unlike the menu controller.
		permissionService.updateAll(permission);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	/**
	 * There is no not-found check here; whatever selectByKey returns becomes the response data,
	 * with status 200 either way.
	 */
	@RequiresPermissions("user-rights:permission:query")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public RestResponse detail(@PathVariable("id") String id){
		Permission permission = permissionService.selectByKey(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", permission);
	}

	@RequiresPermissions("user-rights:permission:query")
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public RestResponse list(Permission param){
		// Query parameters bind into Permission for filtering and paging.
		PageInfo<Permission> paging = permissionService.queryPaging(param);
		// The page is reshaped by the base controller's toGrid before it is returned.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", this.toGrid(paging));
	}
	
	/**
	 * id is optional and is passed as null when absent. permissionCode is required, so a request
	 * without it fails before the service runs.
	 */
	@RequiresPermissions("user-rights:permission:query")
	@RequestMapping(value = "/check/code", method = RequestMethod.GET)
	public RestResponse checkPermissionCode(@RequestParam(value="id", required = false) String id, 
			@RequestParam("permissionCode") String permissionCode){
		// The service's result is returned as the response data without further interpretation.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", 
				permissionService.existsPermissionCode(id, permissionCode));
	}
}
