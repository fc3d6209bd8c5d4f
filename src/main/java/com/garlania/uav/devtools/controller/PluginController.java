/*
 * Exposes REST endpoints under /plugin that hand plugin records to the plugin service for create,
 * update, delete, lookup, paged and filtered listing, uniqueness checks, state changes, and Excel
 * import, export and template download. Most handlers make one service call and wrap its outcome
 * with the inherited success helper. The export and template handlers instead write straight to
 * the servlet response and return nothing. No request state is kept apart from the injected
 * service.
 */
package com.garlania.uav.devtools.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.devtools.pojo.Plugin;
import com.garlania.uav.devtools.service.IPluginService;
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
 * <p>
 * 插件信息表 控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/plugin")
public class PluginController extends BaseController {

	@Autowired
	private IPluginService pluginService;

	@PostMapping("")
	public RestResponse save(Plugin plugin) {
		pluginService.save(plugin);
		return success();
	}

	@DeleteMapping("/{id}")
	public RestResponse delete(@PathVariable("id") Long id) {
		pluginService.delete(id);
		return success();
	}

	@PostMapping("/batch/delete")
	public RestResponse batchDelete(@RequestBody List<Long> ids) {
		pluginService.batchDelete(ids);
		return success();
	}

	@PutMapping("")
	public RestResponse update(Plugin plugin) {
		pluginService.updateAll(plugin);
		return success();
	}

	@GetMapping("/{id}")
	public RestResponse detail(@PathVariable("id") Long id) {
		Plugin plugin = pluginService.selectByKey(id);
		return success(plugin);
	}

	/**
	 * The bound Plugin is the only argument to selectPage, so any filter or paging values come
	 * from its fields; toGrid reshapes the PageInfo for the response.
	 */
	@GetMapping("/list")
	public RestResponse list(Plugin param) {
		PageInfo<Plugin> paging = pluginService.selectPage(param);
		return success(toGrid(paging));
	}

	@GetMapping("/all")
	public RestResponse all() {
		List<Plugin> list = pluginService.selectAll();
		return success(list);
	}

	/**
	 * Same path as GET /all, but POST binds a Plugin and returns only rows matching it via select
	 * instead of every row.
	 */
	@PostMapping("/all")
	public RestResponse all(Plugin param) {
		List<Plugin> list = pluginService.select(param);
		return success(list);
	}

	/*
		判断是否存在
		id: 不填是新增 / 填了是修改
		prop: 属性名称
	  value: 属性值
	 */
	@GetMapping("/exists/prop")
	public RestResponse existsProp(@RequestParam(value = "id", required = false) Long id,
			@RequestParam("prop") String prop, @RequestParam("value") String value) {
		return success(pluginService.existsByPropertyValue(id, prop, value));
	}

	@GetMapping("/enableOrDisable")
	public RestResponse enableOrDisable(@RequestParam("id") Long id, @RequestParam("state") Integer state) {
		return success(pluginService.updateState(id, state));
	}

	/**
	 * The method is synchronized on the controller, so concurrent imports through it run one at a
	 * time. The result object is filled by the base import and returned as the body.
	 */
	@PostMapping("/import")
	public synchronized RestResponse importExcel(MultipartFile file) throws IOException {
		ExcelResult < Plugin > result = new ExcelResult <> ();
		super.importExcel(file.getInputStream(), pluginService, Plugin.class, result);
		return success(result);
	}

	@PostMapping("/export")
	public void export(Plugin param, HttpServletResponse response) {
		// Export applies the same filter as POST /all and writes the file into the response
		// itself.
		super.export(Plugin.class, pluginService.select(param), response);
	}

	@PostMapping("/template")
	public void template(ExcelTemplateHeader header, HttpServletResponse response) {
		super.template(response, "导入模版", header);
	}

}
