package com.garlania.uav.base.controller;

import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.constant.TableRows;
import com.garlania.uav.lib.excel.ExcelHandler;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.entity.ExcelTemplateHeader;
import com.garlania.uav.lib.excel.service.ExcelCheckService;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jodd.util.URLDecoder;

import org.springframework.http.HttpStatus;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base class for REST controllers. It builds RestResponse envelopes and routes Excel template,
 * export and import through ExcelHandler. None of these methods carries a request mapping, so
 * subclasses use them as helpers, not endpoints.
 */
public class BaseController {

    /**
     * 自定义响应
     * @param data 响应数据
     * @return RestResponse
     */
    public RestResponse result(Object data) {
        // A single String argument resolves to this overload, so it is sent as data with the
        // message "操作成功". To send a message, use the two-argument forms or error(String). An int
        // literal such as result(404) binds to result(Integer) instead.
        return new RestResponse(HttpStatus.OK.value(), "操作成功", data);
    }

    /**
     * 自定义详细响应
     * @param code 响应编码
     * @param message 响应消息
     * @param data 响应数据
     * @return RestResponse
     */
    public RestResponse result(Integer code, String message, Object data) {
        return new RestResponse(code, message, data);
    }

    /**
     * 自定义消息响应
     * @param message 响应消息
     * @param data 响应数据
     * @return RestResponse
     */
    public RestResponse result(String message, Object data) {
        return new RestResponse(HttpStatus.OK.value(), message, data);
    }

    /**
     * 自定义编码和消息的响应
     * @param code 响应编码
     * @param message 响应消息
     * @return RestResponse
     */
    public RestResponse result(Integer code, String message) {
        return new RestResponse(code, message);
    }

    /**
     * 自定义编码的响应
     * @param code 响应编码
     * @return RestResponse
     */
    public RestResponse result(Integer code) {
        return new RestResponse(code);
    }

    /**
     * 默认成功响应
     * @return RestResponse
     */
    public RestResponse result() {
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    /**
     * 成功消息响应
     * @return RestResponse
     */
    public RestResponse success() {
        return result();
    }

    /**
     * 成功消息+数据响应
     * @param message 响应消息
     * @param data 响应数据
     * @return RestResponse
     */
    public RestResponse success(String message, Object data) {
        return result(message, data);
    }

    /**
     * 成功消息+数据响应
     * @param data 响应数据
     * @return RestResponse
     */
    public RestResponse success(Object data) {
        return result(data);
    }

    /**
     * 默认失败响应
     * @return RestResponse
     */
    public RestResponse error() {
        // Sends code 500 with no message and no data.
        return result(HttpStatus.INTERNAL_SERVER_ERROR.value());
    }

    /**
     * 自定义失败消息响应
     * @param message 响应消息
     * @return RestResponse
     */
    public RestResponse error(String message) {
        return result(HttpStatus.INTERNAL_SERVER_ERROR.value(), message);
    }

    /**
     * 将分页实体转换为分页表格实体
     * @param pageInfo 分页实体
     * @return TableRows
     */
    public TableRows<?> toGrid(PageInfo<?> pageInfo) {
        // A null page gives an empty TableRows. A page whose list is null keeps its total but gets
        // an empty row list.
        if (null == pageInfo) {
            return new TableRows();
        } else {
            return new TableRows(pageInfo.getTotal(), pageInfo.getList() == null ? new ArrayList() : pageInfo.getList());
        }
    }

    /**
     * 下载模板
     * @param response 响应
     * @param fileName 文件名
     * @param clazz 类
     * @param excludeColumnFiledNames 不需要的列
     */
    public void template(HttpServletResponse response, String fileName, Class clazz, Set<String> excludeColumnFiledNames) {
        ExcelHandler excelHandler = new ExcelHandler();
        // The caller's set is changed in place. The five audit and state fields are always added
        // to it, so they never appear as template columns.
        if (excludeColumnFiledNames == null){
            excludeColumnFiledNames = new HashSet<>();
        }
        excludeColumnFiledNames.add("createUser");
        excludeColumnFiledNames.add("createTime");
        excludeColumnFiledNames.add("updateUser");
        excludeColumnFiledNames.add("updateTime");
        excludeColumnFiledNames.add("state");
        try {
            excelHandler.template(response, fileName, clazz, excludeColumnFiledNames);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载模板
     * @param response 响应
     * @param fileName 文件名
     * @param header 表头配置,excel需要生成的列信息等
     */
    public void template(HttpServletResponse response, String fileName, ExcelTemplateHeader header) {
        ExcelHandler excelHandler = new ExcelHandler();
        try {
            excelHandler.template(response, fileName, header);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This must run on a request-handling thread, because the request comes from
     * RequestContextHolder. The exportFileName header is expected to be URL-encoded and is decoded
     * here.
     */
    private String getExportFileName(){
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = servletRequestAttributes.getRequest();
        String exportFileName = request.getHeader("exportFileName");
        return URLDecoder.decode(exportFileName);
    }

    /**
     * excel导出
     * @param clazz 类
     * @param data 需要导出的导出数据
     * @param fileName 导出的excel文件名
     * @param sheetName 对应sheetName
     * @param response 响应
     */
    public void export(Class clazz, List<? extends Base> data, String fileName, String sheetName, HttpServletResponse response){

        // When CollectionUtil.isEmpty reports the data empty, this stops with PARAM_NULL before
        // anything is written to the response. The client then gets an error, not an empty
        // workbook.
        if (CollectionUtil.isEmpty(data)){
            throw new CustomizedException(ErrorCode.PARAM_NULL, "未检索到数据信息，导出失败！");
        }

        // The handler is built from clazz here, whereas the head-based forms below take column
        // titles from head.
        ExcelHandler excelHandler = new ExcelHandler(clazz);
        excelHandler.export(fileName, sheetName, data, response);
    }

    /**
     * 通用的导出
     * @param fileName 导出的excel文件名
     * @param sheetName 对应sheetName
     * @param head 对应的列标题
     * @param data 导出的数据
     * @param response 响应
     */
    public void export(String fileName, String sheetName, List<String> head, List<? extends Base> data, HttpServletResponse response){

        if (CollectionUtil.isEmpty(data)){
            throw new CustomizedException(ErrorCode.PARAM_NULL, "未检索到数据信息，导出失败！");
        }

        ExcelHandler excelHandler = new ExcelHandler();
        excelHandler.export(fileName, sheetName, head, data, response);
    }

    /**
     * 通用的导出（文件名将取请求头中的exportFileName值，该参数需编码）
     * @param sheetName 对应sheetName
     * @param head 对应的列标题
     * @param data 导出的数据
     * @param response 响应
     */
    public void export(String sheetName, List<String> head, List<? extends Base> data, HttpServletResponse response){

        if (CollectionUtil.isEmpty(data)){
            throw new CustomizedException(ErrorCode.PARAM_NULL, "未检索到数据信息，导出失败！");
        }

        ExcelHandler excelHandler = new ExcelHandler();
        // The file name comes from the request header; see getExportFileName.
        excelHandler.export(getExportFileName(), sheetName, head, data, response);
    }

    /**
     * 通用的导出（文件名将取请求头中的exportFileName值，该参数需编码）
     * @param clazz 类
     * @param data 导出的数据
     * @param response 响应
     */
    public void export(Class clazz, List<? extends Base> data, HttpServletResponse response){

        if (CollectionUtil.isEmpty(data)){
            throw new CustomizedException(ErrorCode.PARAM_NULL, "未检索到数据信息，导出失败！");
        }

        ExcelHandler excelHandler = new ExcelHandler(clazz);
        excelHandler.export(getExportFileName(), data, response);
    }

    /**
     * excel导出（文件名将取请求头中的exportFileName值，该参数需编码）
     * @param clazz 类
     * @param data 需要导出的导出数据
     * @param sheetName 对应sheetName
     * @param response 响应
     */
    public void export(Class clazz, List<? extends Base> data, String sheetName, HttpServletResponse response){

        if (CollectionUtil.isEmpty(data)){
            throw new CustomizedException(ErrorCode.PARAM_NULL, "未检索到数据信息，导出失败！");
        }

        ExcelHandler excelHandler = new ExcelHandler(clazz);
        excelHandler.export(getExportFileName(), sheetName, data, response);
    }

    /**
     * 根据检验器配置校验导入的excel数据
     * @param in 输入流
     * @param excelCheckService 检验业务类
     * @param clazz 目标类
     * @param result 结果
     */
    public <T> void importExcel(InputStream in, ExcelCheckService<T> excelCheckService, Class clazz, ExcelResult<T> result){
        // The outcome is written into the result the caller supplies; nothing is returned.
        ExcelHandler excelHandler = new ExcelHandler(clazz);
        excelHandler.importExcel(in, excelCheckService, clazz, result);
    }
}
