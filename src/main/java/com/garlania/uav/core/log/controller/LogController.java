/*
 * REST endpoints under /log that manage stored operation log records and adjust runtime log
 * levels. The CRUD, list, paging and export calls pass the bound OperationLog or id straight to
 * ILogService and wrap the outcome in RestResponse. list and export force newest-first ordering by
 * id. The remaining endpoints print sample messages, list class names under com.garlania, and set
 * a level for a named class through LogUtil.
 */
package com.garlania.uav.core.log.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.log.pojo.OperationLog;
import com.garlania.uav.core.log.service.ILogService;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.ClazzUtil;
import com.garlania.uav.lib.util.LogUtil;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 操作日志管理接口
 */
@RestController
@RequestMapping(value = "/log")
public class LogController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(LogController.class);

	@Autowired
	private ILogService logService;

	@RequestMapping(value = "", method = RequestMethod.POST)
	public RestResponse save(OperationLog operationLog) {
		logService.save(operationLog);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public RestResponse delete(@PathVariable("id") Long id) {
		logService.delete(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@RequestMapping(value = "/batch/delete", method = RequestMethod.POST)
	public RestResponse batchDelete(@RequestBody List<Long> ids) {
		logService.batchDelete(ids);
		return result();
	}

	@RequestMapping(value = "", method = RequestMethod.PUT)
	public RestResponse update(OperationLog operationLog) {
		logService.updateAll(operationLog);
		return new RestResponse(HttpStatus.OK.value(), "操作成功");
	}

	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public RestResponse detail(@PathVariable("id") Long id) {
		OperationLog operationLog = logService.selectByKey(id);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", operationLog);
	}

	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public RestResponse list(OperationLog param) {
		// Any ordering sent by the client is overwritten, so selectPage returns rows by id in
		// descending order.
		param.setOrderSqlStr("id desc");
		PageInfo<OperationLog> paging = logService.selectPage(param);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
	}

	/**
	 * oplog paging list
	 * 
	 * @param param
	 * @return RestResponse
	 */
	@RequestMapping(value = "/paging", method = RequestMethod.GET)
	public RestResponse pagingList(OperationLog param) {
		// Unlike list, this endpoint forces no ordering and passes the parameters to queryPaging
		// exactly as bound.
		PageInfo<OperationLog> paging = logService.queryPaging(param);
		return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
	}

	@PostMapping(value = "/export")
	public void export(OperationLog param, HttpServletResponse response) {
		param.setOrderSqlStr("id desc");
		List<OperationLog> oplogs = logService.queryExportData(param);
		// The rows and the response go to BaseController's export together with
		// OperationLog.class, so this method returns nothing itself.
		super.export(OperationLog.class, oplogs, response);
	}

	@RequestMapping(value = "/show/level", method = RequestMethod.GET)
	public RestResponse showLog() {
		// Emits one message each at info, debug and error, so a caller can see which levels pass
		// the current threshold after changing it.
		log.info("info log");
		log.debug("debug log");
		log.error("error log");
		return result();
	}

	/**
	 * get java packages
	 * 
	 * @return RestResponse
	 */
	@GetMapping(value = "/packages")
	public RestResponse getPackages() {
		// Each class name is wrapped in its own single-entry map under the key "name". For
		// example, two classes give a list of two maps.
		List<String> classList = ClazzUtil.getClazzName("com.garlania", true);
	    List<Map<String,String>> rs = new ArrayList<>();
	    for(String clazz:classList) {
	    	Map<String,String> map = new HashMap<>();
	    	map.put("name", clazz);
	    	rs.add(map);
	    }
		return result(rs);
	}

	@GetMapping(value = "/set/level")
	public RestResponse setLevel(@RequestParam("level")String level,@RequestParam("clazz")String clazz) {
		
		// Makes the same two-argument LogUtil call as GlobalController's POST form, but takes the
		// values as GET query parameters, with the target named clazz.
		LogUtil.setLogLevel(level, clazz);
		return result();
	}
}
