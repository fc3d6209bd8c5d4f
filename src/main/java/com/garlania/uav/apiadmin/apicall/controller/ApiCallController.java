/*
 * REST endpoints under /apiCall for ApiCall records, each a thin call into the injected
 * IApiCallService with its result wrapped by the base controller's success helpers. Most handlers
 * bind ApiCall from request parameters rather than a JSON body; only batch delete reads a JSON
 * array of ids. Import, export and template generation hand the Excel work to BaseController,
 * passing the service and the ApiCall class.
 */
package com.garlania.uav.apiadmin.apicall.controller;

import com.garlania.uav.apiadmin.apicall.pojo.ApiCall;
import com.garlania.uav.apiadmin.apicall.service.IApiCallService;
import com.garlania.uav.base.controller.BaseController;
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
 * 接口调用计数
 * @ClassName: ApiCallController
 *
 */
@RestController
@RequestMapping("/apiCall")
public class ApiCallController extends BaseController {

	@Autowired
	private IApiCallService apiCallService;

	/**
	 * 新增接口调用计数
	 * 
	 * @return: {@link RestResponse}
	 */
	@PostMapping("")
	public RestResponse save(ApiCall apiCall) {
		// The entity is bound from form or query parameters, not a JSON body, because the
		// parameter has no @RequestBody.
		this.apiCallService.save(apiCall);
		return success();
	}

	/**
	 * 刪除接口调用计数
	 * 
	 * @return: {@link RestResponse}
	 */
	@DeleteMapping("/{id}")
	public RestResponse delete(@PathVariable("id") Long id) {
		this.apiCallService.delete(id);
		return success();
	}

	/**
	 * 批量刪除接口调用计数
	 * 
	 * @return: {@link RestResponse}
	 */
	@PostMapping("/batch/delete")
	public RestResponse batchDelete(@RequestBody List<Long> ids) {
		// Expects a JSON array body such as [1,2,3].
		this.apiCallService.batchDelete(ids);
		return success();
	}

	/**
	 * 修改接口调用计数
	 * 
	 * @return: {@link RestResponse}
	 */
	@PutMapping("")
	public RestResponse update(ApiCall apiCall) {
		this.apiCallService.updateAll(apiCall);
		return success();
	}

	/**
	 * 接口调用计数详情
	 * 
	 * @return: {@link RestResponse}
	 */
	@GetMapping("/{id}")
	public RestResponse detail(@PathVariable("id") Long id) {
		// Passes the lookup result straight to success with no missing-record check.
		ApiCall apiCall = this.apiCallService.selectByKey(id);
		return success(apiCall);
	}

	/**
	 * 接口调用计数分页
	 * 
	 * @return: {@link RestResponse}
	 */
	@GetMapping("/list")
	public RestResponse list(ApiCall param) {
		PageInfo<ApiCall> paging = this.apiCallService.selectPage(param);
		return success(toGrid(paging));
	}

	/**
	 * 接口调用计数列表
	 * 
	 * @return: {@link RestResponse}
	 */
	@GetMapping("/all")
	public RestResponse all() {
		// The GET form takes no filter; the POST form below passes its bound ApiCall to select as
		// a filter.
		List<ApiCall> list = this.apiCallService.selectAll();
		return success(list);
	}

	/**
	 * 接口调用计数列表
	 * 
	 * @return: {@link RestResponse}
	 */
	@PostMapping("/all")
	public RestResponse all(ApiCall param) {
		List<ApiCall> list = this.apiCallService.select(param);
		return success(list);
	}

	/**
	 * @Description: 根据接口调用计数属性查询
	 * @param: @param id
	 * @param: @param prop
	 * @param: @param value
	 * @return: RestResponse
	 */
	@GetMapping("/exists/prop")
	public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id, @RequestParam("prop") String prop,
			@RequestParam("value") String value) {
		// id is optional, so it reaches the service as null when a new, unsaved record is checked.
		return success(apiCallService.existsByPropertyValue(id, prop, value));
	}

	/**
	 * @Description: 改变状态
	 * @param: @param id
	 * @param: @param state
	 * @return: RestResponse
	 */
	@GetMapping("/enableOrDisable")
	public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
		// A state change goes through GET, with both id and state required.
		return success(this.apiCallService.updateState(id, state));
	}

	/**
	 * 数据导入
	 * 
	 * @param: @param file
	 * @return: RestResponse
	 */
	@PostMapping("/import")
	public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
		// The method is synchronized on this singleton controller, so imports run one at a time;
		// the result object is handed to the base importExcel and then returned.
		ExcelResult<ApiCall> result = new ExcelResult<ApiCall>();
		super.importExcel(file.getInputStream(), this.apiCallService, ApiCall.class, result);
		return success(result);
	}

	/**
	 * 数据导出
	 * 
	 * @param: @param param
	 * @param: @param response
	 * @return: void
	 */
	@PostMapping("/export")
	public void export(ApiCall param, HttpServletResponse response) {
		// Exports exactly the rows that select returns for the bound filter and writes the file to
		// the response instead of returning a body.
		super.export(ApiCall.class, this.apiCallService.select(param), response);
	}

	/**
	 * 模板生成
	 * 
	 * @param: @param header
	 * @param: @param response
	 * @return: void
	 */
	@PostMapping("/template")
	public void template(ExcelTemplateHeader header, HttpServletResponse response) {
		// Passes the same template title as ApiController, together with the caller's header
		// settings.
		super.template(response, "导入模版", header);
	}
}
