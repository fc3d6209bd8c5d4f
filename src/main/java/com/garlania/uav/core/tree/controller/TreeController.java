/*
 * Serves tree data under /tree: a device grant tree, role and user permission trees, and an
 * organization tree. Handlers pass request parameters and the login user from
 * SecurityUtil.getLoginUser to ITreeService or IOrganizationService, then wrap the nodes in
 * RestResponse.
 */
package com.garlania.uav.core.tree.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.organization.service.IOrganizationService;
import com.garlania.uav.core.tree.pojo.OrgTree;
import com.garlania.uav.core.tree.service.ITreeService;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.mysterious.Mysterious;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 树形结构前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/tree")
public class TreeController extends BaseController {

	@Autowired
	private ITreeService treeService;
	@Autowired
	private IOrganizationService organizationService;

	@GetMapping("/device/grant")
	public RestResponse queryDeviceGrantTree(
			@RequestParam(value = "userId", required = false) String userId,
			@RequestParam(name = "id", required = false) String id){
		// Both parameters may be absent. The service then takes the user from the login session,
		// and it drops the first character of any id longer than one character.
		return success(treeService.queryDeviceGrantTree(userId, id));
	}

	@RequestMapping(value = "/role/permission", method = RequestMethod.GET)
	public RestResponse queryRolePermissionTree(
			@RequestParam(value = "roleId", required = false, defaultValue = "") String roleId) {
		String loginUser = SecurityUtil.getLoginUser();
		// Only the login user is passed on; the service swaps in null when Mysterious.isSupperById
		// is true. An absent roleId arrives as an empty string.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", treeService.queryRolePermissionTree(loginUser, roleId));
	}

	@RequestMapping(value = "/permission", method = RequestMethod.GET)
	public RestResponse queryPermissionTree() {
		String loginUser = SecurityUtil.getLoginUser();
		boolean isSupper = Mysterious.isSupperById(loginUser);

		// Here the isSupperById check is made in the controller, so the service receives null for
		// such a user and the login id otherwise.
		return new RestResponse(HttpStatus.OK.value(), "操作成功", treeService.queryPermissionTree(isSupper ? null : loginUser));
	}

	/**
	 * No HTTP method is declared, so any method maps here. orgId and includeChild are both
	 * required.
	 */
	@RequestMapping("/org")
	public RestResponse buildOrgTree(@RequestParam("orgId") Long orgId,
			@RequestParam("includeChild") Boolean includeChild){
		String loginUser = SecurityUtil.getLoginUser();
		List<OrgTree> nodes = organizationService.buildOrgTree(loginUser, orgId,includeChild);
		return result(nodes);
	}
}
