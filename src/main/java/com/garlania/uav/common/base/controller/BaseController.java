package com.garlania.uav.common.base.controller;

import com.garlania.uav.common.constant.HttpCode;
import com.garlania.uav.common.constant.ResponseResult;
import com.garlania.uav.common.constant.TableRows;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;

/**
 * @describe 控制层父类
 *
 */
public class BaseController {

	/**
	 * @describe 返回操作成功结果，附带数据
	 * @param data
	 * @return response ajax结果
	 */
	public ResponseResult result(Object data) {
		// Success always carries code 200 and the fixed success message, even when data is null.
		return new ResponseResult(HttpCode.HTTP_STATUS_200, "操作成功", data);
	}
	
	/**
	 * @param code 
	 * @param message
	 * @param data
	 * @return response ajax结果
	 */
	public ResponseResult result(Integer code, String message, Object data) {
		return new ResponseResult(code, message, data);
	}
	
	/**
	 * @param code 
	 * @param message
	 * @return response ajax结果
	 */
	public ResponseResult result(Integer code, String message) {
		return new ResponseResult(code, message);
	}
	
	/**
	 * @param code
	 * @return response ajax结果
	 */
	public ResponseResult result(Integer code) {
		return new ResponseResult(code);
	}
	
	/**
	 * @describe 返回操作成功结果
	 * @return response ajax结果
	 */
	public ResponseResult result() {
		return new ResponseResult(HttpCode.HTTP_STATUS_200, "操作成功");
	}
    
	/**
	 * @return response ajax结果
	 */
	public ResponseResult success() {
		return this.result();
	}
	
	/**
	 * @return response ajax结果
	 */
	public ResponseResult success(Object data) {
		return this.result(data);
	}
	
	/**
	 * @return response ajax结果
	 */
	public ResponseResult error() {
		// Only the code is set, so callers that need a readable reason should pass a message.
		return this.result(HttpCode.HTTP_STATUS_500);
	}
	
	/**
	 * @param message
	 * @return response ajax结果
	 */
	public ResponseResult error(String message) {
		return this.result(HttpCode.HTTP_STATUS_500, message);
	}
	
	/**
	 * @describe 将分页信息转换为表格数据
	 * @param pageInfo 
	 * @return
	 */
	public TableRows toGrid(PageInfo<?> pageInfo){
		// A missing page yields an empty grid rather than null.
		if(null == pageInfo){
			return new TableRows<Object>();
		}
		// A null list becomes an empty one, so the grid's rows are never null.
		return new TableRows(pageInfo.getTotal(),pageInfo.getList()==null?new ArrayList():pageInfo.getList());
	}
}
