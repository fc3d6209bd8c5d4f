/*
 * Maps /org HTTP requests for organizations onto IOrganizationService: create, delete one or many,
 * full update, fetch by id, paged listing and a name check. Each handler makes one service call
 * and returns a RestResponse, most of them built here with HTTP 200. Service exceptions are not
 * caught here. Each write handler carries @SysLog with its module names and a remark.
 */
package com.garlania.uav.core.organization.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.organization.pojo.Organization;
import com.garlania.uav.core.organization.service.IOrganizationService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.RestResponse;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/org")
public class OrganizationController extends BaseController {
	
	@Autowired
	private IOrganizationService organizationService;

	@SysLog(parentModule = "系统管理", subModule = "组织管理", remark = "新增组织")
	@RequestMapping(value = "", method = RequestMethod.POST)
	public RestResponse save(Organization organization) {
		organizationService.save(organization);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@SysLog(parentModule = "系统管理", subModule = "组织管理", remark = "删除组织")
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public RestResponse delete(@PathVariable("id") Long id) {
		organizationService.delete(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@SysLog(parentModule = "系统管理", subModule = "组织管理", remark = "删除组织")
	@PostMapping(value = "/batch/delete")
	public RestResponse batchDelete(@RequestBody List<Long> ids) {
		organizationService.batchDelete(ids);
		return result();
	}

	@SysLog(parentModule = "系统管理", subModule = "组织管理", remark = "更新组织")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public RestResponse update(Organization organization) {
		organizationService.updateAll(organization);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public RestResponse detail(@PathVariable("id") Long id) {
		Organization organization = organizationService.selectByKey(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", organization);
	}

	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public RestResponse list(Organization param) {
		PageInfo<Organization> paging = organizationService.queryPaging(param);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
	}
	
	@RequestMapping(value = "/check/name", method = RequestMethod.GET)
	public RestResponse checkOrgName(@RequestParam(value = "id", required = false) Long id, @RequestParam("orgName") String orgName) {
		return new RestResponse(HttpStatus.OK.value(), "操作成功", organizationService.existsOrgName(id, orgName));
	}
}
