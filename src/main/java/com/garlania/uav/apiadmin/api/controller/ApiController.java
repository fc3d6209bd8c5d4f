package com.garlania.uav.apiadmin.api.controller;

import com.garlania.uav.apiadmin.api.pojo.Api;
import com.garlania.uav.apiadmin.api.service.IApiService;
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
 * 接口管理
 * @ClassName: ApiController
 *
 */
@RestController
@RequestMapping("/api")
public class ApiController extends BaseController {

	/**
	 * The service bean behind every endpoint; all persistence goes through it.
	 */
	@Autowired
	private IApiService apiService;

	/**
	 * 新增接口
	 * 
	 * @return: {@link RestResponse}
	 */
	@PostMapping("")
	public RestResponse save(Api api) {
		// Api is bound from form or query parameters, not a JSON body, since it has no
		// @RequestBody.
		this.apiService.save(api);
		return success();
	}

	/**
	 * 刪除接口
	 * 
	 * @return: {@link RestResponse}
	 */
	@DeleteMapping("/{id}")
	public RestResponse delete(@PathVariable("id") Long id) {
		// A non-numeric id fails Long conversion, and Spring answers 400 before this runs.
		this.apiService.delete(id);
		return success();
	}

	/**
	 * 批量刪除接口
	 * 
	 * @return: {@link RestResponse}
	 */
	@PostMapping("/batch/delete")
	public RestResponse batchDelete(@RequestBody List<Long> ids) {
		// Unlike save and update, the ids arrive as a JSON array in the request body.
		this.apiService.batchDelete(ids);
		return success();
	}

	/**
	 * 修改接口
	 * 
	 * @return: {@link RestResponse}
	 */
	@PutMapping("")
	public RestResponse update(Api api) {
		this.apiService.updateAll(api);
		return success();
	}

	/**
	 * 接口详情
	 * 
	 * @return: {@link RestResponse}
	 */
	@GetMapping("/{id}")
	public RestResponse detail(@PathVariable("id") Long id) {
		// The result is wrapped as returned, including when no row matches the id.
		Api api = this.apiService.selectByKey(id);
		return success(api);
	}

	/**
	 * 接口分页
	 * 
	 * @return: {@link RestResponse}
	 */
	@GetMapping("/list")
	public RestResponse list(Api param) {
		// Filter and paging values come from the bound Api fields; the page is reshaped by toGrid
		// before wrapping.
		PageInfo<Api> paging = this.apiService.selectPage(param);
		return success(toGrid(paging));
	}

	/**
	 * 接口列表
	 * 
	 * @return: {@link RestResponse}
	 */
	@GetMapping("/all")
	public RestResponse all() {
		// The no-argument GET returns every row; the POST overload below filters by the bound
		// fields.
		List<Api> list = this.apiService.selectAll();
		return success(list);
	}

	/**
	 * 接口列表
	 * 
	 * @return: {@link RestResponse}
	 */
	@PostMapping("/all")
	public RestResponse all(Api param) {
		List<Api> list = this.apiService.select(param);
		return success(list);
	}

	/**
	 * @Description: 根据接口属性查询
	 * @param: @param id
	 * @param: @param prop
	 * @param: @param value
	 * @return: RestResponse
	 */
	@GetMapping("/exists/prop")
	public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id, @RequestParam("prop") String prop,
			@RequestParam("value") String value) {
		// id is optional, so the check can run with or without an id; prop and value are required.
		return success(apiService.existsByPropertyValue(id, prop, value));
	}

	/**
	 * @Description: 改变状态
	 * @param: @param id
	 * @param: @param state
	 * @return: RestResponse
	 */
	@GetMapping("/enableOrDisable")
	public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
		// State changes through GET; a missing id or state is rejected with 400 before the service
		// is called.
		return success(this.apiService.updateState(id, state));
	}

	/**
	 * 数据导入
	 * 
	 * @param: @param file
	 * @return: RestResponse
	 */
	@PostMapping("/import")
	public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
		// synchronized on this singleton controller, so only one Api import runs at a time.
		ExcelResult<Api> result = new ExcelResult<Api>();
		// A request without a "file" part leaves file null, and getInputStream then throws.
		super.importExcel(file.getInputStream(), this.apiService, Api.class, result);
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
	public void export(Api param, HttpServletResponse response) {
		// Export uses the same filtered select as POST /all, so the file matches that list.
		super.export(Api.class, this.apiService.select(param), response);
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
		super.template(response, "导入模版", header);
	}
}
