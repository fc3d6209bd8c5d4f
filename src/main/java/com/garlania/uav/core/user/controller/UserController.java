/*
 * Spring REST controller for user administration under /user. It creates, updates, deletes and
 * locks users; checks whether a login name, mobile or email is taken; pages and exports user
 * lists; and handles the caller's password, avatar and permissions. Each handler delegates to
 * IUserService or IRoleService, then wraps the outcome in RestResponse. That is either HTTP 200
 * with a fixed message, or the inherited result, toGrid and export helpers. Shiro's
 * @RequiresPermissions guards most handlers, and @SysLog marks every write and the export.
 * Handlers that act on the caller read the id from SecurityUtil.getLoginUser, not from a request
 * parameter.
 */
package com.garlania.uav.core.user.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.role.service.IRoleService;
import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.pojo.UserPermission;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.SecurityUtil;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 系统用户表 服务控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/user")
public class UserController extends BaseController {

	@Autowired
	private IUserService userService;
	@Autowired
	private IRoleService roleService;

	/**
	 * 类 save 描述：创建用户
	 *
	 * @param user
	 * @return
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "新增用户")
	@RequiresPermissions("user-rights:user:add")
	@RequestMapping(value = "", method = RequestMethod.POST)
	public RestResponse save(@RequestBody User user) {
		// The user is bound from the JSON body. When saveUser returns normally, the reply is a
		// fixed success message with no data.
		userService.saveUser(user);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	/**
	 * 类 delete 描述：删除用户
	 *
	 * @param id
	 * @return
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "删除用户")
	@RequiresPermissions("user-rights:user:delete")
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public RestResponse delete(@PathVariable("id") String id) {
		// The id comes from the URL path; the reply carries no data.
		userService.delete(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	/**
	 * batchDelete
	 * <p>
	 * 描述：删除多个user，入参为主键数组
	 *
	 * @param ids
	 * @return RestResponse
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "删除用户")
	@RequiresPermissions("user-rights:user:delete")
	@RequestMapping(value = "/batch/delete", method = RequestMethod.POST)
	public RestResponse batchDelete(@RequestBody List<String> ids) {
		// ids is bound from a JSON array in the body and handed over whole to the service.
		userService.batchDelete(ids);
		return result();
	}

	/**
	 * 类 update 描述：更新用户
	 *
	 * @param user
	 * @return
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "更新用户")
	@RequiresPermissions("user-rights:user:update")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public RestResponse update(@RequestBody User user) {
		// Like save, the reply reports success only after updateUser returns and carries no data.
		userService.updateUser(user);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	/**
	 * 类 checkLoginName 描述：检查登录名是否已经存在
	 *
	 * @param originId
	 * @param loginName
	 * @return
	 */
	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/check/loginName", method = RequestMethod.GET)
	public RestResponse checkLoginName(
			@RequestParam(value = "id", required = false) String originId,
			@RequestParam("loginName") String loginName) {
		// id is optional and arrives as null when absent. The boolean-style answer from
		// existsLoginName is returned as the response data.
		return new RestResponse(HttpStatus.OK.value(), "操作成功",
				userService.existsLoginName(originId, loginName));
	}

	/**
	 * 类 checkMobile 描述：检查电话是否已经存在
	 *
	 * @param originId
	 * @param mobile
	 * @return
	 */
	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/check/mobile", method = RequestMethod.GET)
	public RestResponse checkMobile(
			@RequestParam(value = "id", required = false) String originId,
			@RequestParam("mobile") String mobile) {
		// Same pattern as checkLoginName, applied to the mobile number.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", userService.existsMobile(originId, mobile));
	}

	/**
	 * 类checkEmail 描述：检查注册邮箱是否存在
	 *
	 * @param originId
	 * @param email
	 * @return
	 */
	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/check/email", method = RequestMethod.GET)
	public RestResponse checkEmail(
			@RequestParam(value = "id", required = false) String originId,
			@RequestParam("email") String email) {
		// Same pattern as checkLoginName, applied to the email.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", userService.existsEmail(originId, email));
	}

	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public RestResponse detail(@PathVariable("id") String id) {
		// The path id is used as the key for selectByKey, and the result is returned as data.
		User user = userService.selectByKey(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", user);
	}

	/**
	 * 类 currentUser 描述：获取当前登录的用户信息
	 *
	 * @return
	 */
	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/current", method = RequestMethod.GET)
	public RestResponse currentUser() {
		// The value from SecurityUtil.getLoginUser serves as the user key here, just as other
		// handlers pass it on as a user id.
		User user = userService.selectByKey(SecurityUtil.getLoginUser());
		return new RestResponse(HttpStatus.OK.value(), "操作成功", user);
	}

	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public RestResponse list(User param) {
		// param has no @RequestBody, so Spring binds it from query parameters. toGrid turns the
		// PageInfo page into the grid shape sent back.
		PageInfo<User> paging = userService.queryPaging(param);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
	}

	/**
	 * 类 export 描述：导出用户
	 *
	 * @param param
	 * @param response
	 */
	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "导出用户")
	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/export", method = RequestMethod.GET)
	public void export(User param, HttpServletResponse response) {
		// Uses the same query-parameter binding as list. The file is written straight to the
		// servlet response, so nothing is returned.
		List<User> list = userService.queryExport(param);
		export(User.class, list, "用户列表",
				"用户数据",
				response);
	}

	@RequestMapping(value = "/permission", method = RequestMethod.GET)
	public RestResponse queryPermission() {
		UserPermission up = userService.queryUserPermission(SecurityUtil.getLoginUser());
		return new RestResponse(HttpStatus.OK.value(), "操作成功", up);
	}

	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "锁定/解锁用户")
	@RequiresPermissions("user-rights:user:update")
	@RequestMapping(value = "/lock", method = RequestMethod.GET)
	public RestResponse updateLocked(@RequestParam("id") String id, @RequestParam("locked") Short locked) {
		// A fresh User is built with only id and locked set, so every other field is left null
		// when passed to updateByPrimaryKeySelective.
		User user = new User();
		user.setId(id);
		user.setLocked(locked);
		userService.updateByPrimaryKeySelective(user);
		return result();
	}

	/**
	 * Roles are looked up for the login user, not for a user named in the request.
	 */
	@RequiresPermissions("user-rights:user:query")
	@GetMapping(value = "/visible/roles")
	public RestResponse queryVisibleRoleByUser() {
		String loginUser = SecurityUtil.getLoginUser();
		return new RestResponse(HttpStatus.OK.value(), "操作成功", roleService.queryVisibleRoleByUser(loginUser));
	}

	/**
	 * No HTTP method is declared, so any method maps here. The path userId may name any user, not
	 * only the caller.
	 */
	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/{userId}/roles")
	public RestResponse queryUserRoles(@PathVariable("userId") String userId) {
		return new RestResponse(HttpStatus.OK.value(), "操作成功", roleService.queryUserRoleIds(userId));
	}

	@RequiresPermissions("user-rights:user:query")
	@RequestMapping(value = "/checkOriginPass")
	public RestResponse checkOriginPass(@RequestParam("originPass") String originPass) {
		// The given password is checked against the login user's account, never another user's.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", userService.checkOriginPass(SecurityUtil.getLoginUser(), originPass));
	}

	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "更新密码")
	@RequiresPermissions("user-rights:user:update")
	@RequestMapping(value = "/updatePass")
	public RestResponse updatePass(@RequestParam("password") String password) {
		// Changes only the login user's own password.
		userService.updatePass(SecurityUtil.getLoginUser(), password);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "重置密码")
	@RequiresPermissions("user-rights:user:update")
	@RequestMapping(value = "/resetPass/{userId}", method = RequestMethod.GET)
	public RestResponse resetPass(@PathVariable("userId") String userId) {
		// Unlike updatePass, this acts on the user named in the path.
		userService.resetPass(userId);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@SysLog(parentModule = "系统管理", subModule = "系统用户", remark = "更新头像")
	@RequiresPermissions("user-rights:user:update")
	@RequestMapping(value = "/updateUserAvatar")
	public RestResponse updateUserAvatar(@RequestParam("avatar") String avatar) {
		// The path returned by the service is sent back as data.
		String path = userService.updateUserAvatar(SecurityUtil.getLoginUser(), avatar);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", path);
	}

	@GetMapping("/online")
	public RestResponse onlineUsers() {
		return result(userService.getOnlineUser());
	}
}
