package com.garlania.uav.lib.excel.service;

import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

/**
 * The result type keeps rows that pass apart from rows that fail.
 */
public interface ExcelCheckService<T> {

    /*
     * @Description 校验导入数据
     * @param list
     * @return ExcelResult
     */
    ExcelResult<T> checkImportExcel(List<T> list);

}
