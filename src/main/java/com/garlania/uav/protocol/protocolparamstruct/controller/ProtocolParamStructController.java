package com.garlania.uav.protocol.protocolparamstruct.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.protocol.protocolparamstruct.pojo.ProtocolParamStruct;
import com.garlania.uav.protocol.protocolparamstruct.service.IProtocolParamStructService;
import com.github.pagehelper.PageInfo;

import java.util.List;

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

/**
 * <pre>
* 描述：协议参数结构信息表 前端控制器
 * </pre>
 */
@RestController
@RequestMapping(value = "/protocolParamStruct")
public class ProtocolParamStructController extends BaseController {

	@Autowired
	private IProtocolParamStructService protocolParamStructService;

	/**
	 * <p>
	 * 描述：新增协议参数结构信息表
	 * </p>
	 *
	 * @param protocolParamStruct {@link ProtocolParamStruct} 对象可选参数
	 * @return {@link RestResponse}
	 */
	@PostMapping("")
	public RestResponse save(ProtocolParamStruct protocolParamStruct) {

		// There is no @RequestBody, so the fields bind from form or query parameters, and a JSON
		// body is not read.
		protocolParamStructService.save(protocolParamStruct);

		return result();
	}

	/**
	 * <p>
	 * 描述：根据主键删除协议参数结构信息表
	 * </p>
	 *
	 * @param id 主键
	 * @return {@link RestResponse}
	 */
	@DeleteMapping("/{id}")
	public RestResponse delete(@PathVariable("id") String id) {

		protocolParamStructService.delete(id);

		return success();
	}

	/**
	 * <p>
	 * 描述：批量删除协议参数结构信息表
	 * </p>
	 *
	 * @param ids 主键对象列表
	 * @return {@link RestResponse}
	 */
	@PostMapping("/batch/delete")
	public RestResponse batchDelete(@RequestBody List<String> ids) {
		// The ids arrive as a JSON array in the request body, for example ["a","b"], unlike save
		// and update, which bind from parameters.
		protocolParamStructService.batchDelete(ids);
		return success();
	}

	/**
	 * <p>
	 * 描述：该方法用来修改协议参数结构信息表信息
	 * </p>
	 *
	 * @param protocolParamStruct {@link ProtocolParamStruct} 对象
	 * @return {@link RestResponse}
	 */
	@PutMapping("")
	public RestResponse update(ProtocolParamStruct protocolParamStruct) {

		// Binds from request parameters in the same way as save, then passes the whole object to
		// updateAll.
		protocolParamStructService.updateAll(protocolParamStruct);

		return success();
	}

	/**
	 * <p>
	 * 描述：根据主键获取协议参数结构信息表详情
	 * </p>
	 *
	 * @param id 主键
	 * @return {@link RestResponse}
	 */
	@GetMapping("/{id}")
	public RestResponse detail(@PathVariable("id") String id) {

		ProtocolParamStruct protocolParamStruct = protocolParamStructService.selectByKey(id);

		return success(protocolParamStruct);
	}

	/**
	 * <p>
	 * 描述：获取协议参数结构信息表分页集合
	 * </p>
	 *
	 * @param param {@link ProtocolParamStruct} 对象
	 * @return {@link RestResponse}
	 */
	@GetMapping("/list")
	public RestResponse list(ProtocolParamStruct param) {

		// Filter fields bind from query parameters, and the page is converted by toGrid before it
		// is returned.
		PageInfo<ProtocolParamStruct> paging = protocolParamStructService.selectPage(param);

		return success(toGrid(paging));
	}

	/**
	 * <p>
	 * 描述：判断指定字段是否已经存在
	 * </p>
	 *
	 * @param id 主键
	 * @param prop 字段名称
	 * @param value 字段值
	 * @return {@link RestResponse}
	 */
	@GetMapping("/exists/prop")
	public RestResponse existsProp(@RequestParam(value = "id", required = false) String id,
			@RequestParam("prop") String prop, @RequestParam("value") String value) {

		// The id is optional, but prop and value are required, so Spring rejects a request missing
		// either with a 400 before the service runs.
		return success(protocolParamStructService.existsByPropertyValue(id, prop, value));
	}

	/**
	 * <p>
	 * 描述：启用禁用
	 * </p>
	 *
	 * @param id
	 *            主键
	 * @param state
	 *            启禁状态
	 * @return {@link RestResponse}
	 */
	@GetMapping("/enableOrDisable")
	public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state") Integer state) {

		// Both parameters are required, but state is not checked here, so any Integer reaches
		// updateState.
		return success(protocolParamStructService.updateState(id, state));
	}
}
