/*
 * Exposes menu administration under /menu. Each handler binds the request input and passes it
 * straight to IMenuService. Most handlers then wrap the outcome in a RestResponse with status 200
 * and a fixed success message. Paged results go through the base controller's toGrid, and batch
 * delete replies with the base result(). The controller keeps no state of its own beyond the
 * injected service, so every rule about menus lives in that service.
 */
package com.garlania.uav.core.permission.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.service.IMenuService;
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
 * Every endpoint requires a user-rights:menu Shiro permission, and writes are also recorded
 * through SysLog.
 */
@RestController
@RequestMapping("/menu")
public class MenuController extends BaseController {

	/**
	 * The only collaborator; every handler here delegates to this one service.
	 */
	@Autowired
	private IMenuService menuService;

	/**
	 * Query parameters bind into a Permission rather than a Menu, and that object carries whatever
	 * filters and paging input the service reads.
	 */
	@RequiresPermissions("user-rights:menu:query")
	@RequestMapping(value = "/paging", method = RequestMethod.GET)
	public RestResponse pagingList(Permission param) {
		PageInfo<Permission> paging = menuService.pagingList(param);
		// The page is reshaped by the base controller's toGrid before it is returned as the
		// response data.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", this.toGrid(paging));
	}
	
	@SysLog(parentModule = "系统管理", subModule = "菜单管理", remark = "新增菜单")
	@RequiresPermissions("user-rights:menu:add")
	@RequestMapping(value = "", method = RequestMethod.POST)
	public RestResponse save(Permission permission) {
		menuService.save(permission);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@SysLog(parentModule = "系统管理", subModule = "菜单管理", remark = "删除菜单")
	@RequiresPermissions("user-rights:menu:delete")
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public RestResponse delete(@PathVariable("id") String id) {
		// Removes the menu first and then rows whose parent is this id. batchDelete below does not
		// call deleteByParent.
		menuService.delete(id);
		// 删除下级菜单
		menuService.deleteByParent(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	/**
	 * Ids arrive as a JSON array in the request body. The reply comes from the base result()
	 * instead of an explicit RestResponse.
	 */
	@SysLog(parentModule = "系统管理", subModule = "菜单管理", remark = "删除菜单")
	@RequiresPermissions("user-rights:menu:delete")
	@RequestMapping(value = "/batch/delete", method = RequestMethod.POST)
	public RestResponse batchDelete(@RequestBody List<String> ids){
		menuService.batchDelete(ids);
		return result();
	}
	
	/**
	 * Binds from request parameters in the same way as save.
	 */
	@SysLog(parentModule = "系统管理", subModule = "菜单管理", remark = "更新菜单")
	@RequiresPermissions("user-rights:menu:update")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public RestResponse update(Permission permission) {
		// Calls update, while PermissionController's update calls updateAll on its service.
		menuService.update(permission);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	/**
	 * Returns Menu objects, not Permission objects, from the service's first-level query, with no
	 * paging applied.
	 */
	@RequiresPermissions("user-rights:menu:query")
	@RequestMapping(value = "/parents", method = RequestMethod.GET)
	public RestResponse queryFirstLevelMenu(){
		List<Menu> menus = menuService.queryFirstLevelMenu();
		return new RestResponse(HttpStatus.OK.value(), "操作成功", menus);
	}
	
	/**
	 * id and pId are optional and reach the service as null when omitted. The service's answer is
	 * returned as the response data without further interpretation.
	 */
	@RequiresPermissions("user-rights:menu:query")
	@RequestMapping(value = "/check/name", method = RequestMethod.GET)
	public RestResponse checkMenuName(
			@RequestParam(value="id", required=false) String id, 
			@RequestParam("name") String name, 
			@RequestParam(value="pId", required=false) String pId){
		return new RestResponse(HttpStatus.OK.value(), "操作成功", menuService.existsMenuName(id, name, pId));
	}
	
	/**
	 * Changes state through a GET with id and state as query parameters. state binds to Short, so
	 * a non-numeric value fails binding before the service is called.
	 */
	@SysLog(parentModule = "系统管理", subModule = "菜单管理", remark = "启用/禁用菜单")
	@RequiresPermissions("user-rights:menu:update")
	@RequestMapping(value = "/enable", method = RequestMethod.GET)
	public RestResponse enable(@RequestParam("id") String id, @RequestParam("state") Short state){
		menuService.enable(id, state);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	/**
	 * This handler and the next two have the same shape as enable: a GET taking id and a Short
	 * state. None of the three carries a SysLog annotation, so only the permission check applies
	 * to them.
	 */
	@RequiresPermissions("user-rights:menu:update")
	@RequestMapping(value = "/close/nav", method = RequestMethod.GET)
	public RestResponse updateCloseNav(@RequestParam("id") String id, @RequestParam("state") Short state){
		menuService.updateCloseNav(id, state);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	@RequiresPermissions("user-rights:menu:update")
	@RequestMapping(value = "/open", method = RequestMethod.GET)
	public RestResponse updateOpenState(@RequestParam("id") String id, @RequestParam("state") Short state){
		menuService.updateOpenState(id, state);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
	
	@RequiresPermissions("user-rights:menu:update")
	@RequestMapping(value = "/visible", method = RequestMethod.GET)
	public RestResponse updateVisible(@RequestParam("id") String id, @RequestParam("state") Short state){
		menuService.updateVisible(id, state);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}
}
