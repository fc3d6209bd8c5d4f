/*
 * Collects every parsed row in memory. Once EasyExcel reports the sheet finished, it passes the
 * whole list to the check service, whose result splits the rows into success and error lists. The
 * getters hold the final split only after doAfterAllAnalysed has run; before that both return
 * empty lists.
 */
package com.garlania.uav.lib.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入监听器：读完全部行后交由校验服务分出成功与失败的数据
 */
public class UploadExcelListener<T> extends AnalysisEventListener<T> {

    private final ExcelCheckService<T> excelCheckService;

    private final List<T> dataList = new ArrayList<>();

    private List<T> successList = new ArrayList<>();

    private List<T> errList = new ArrayList<>();

    public UploadExcelListener(ExcelCheckService<T> excelCheckService) {
        this.excelCheckService = excelCheckService;
    }

    public UploadExcelListener(ExcelCheckService<T> excelCheckService, Class clazz) {
        this(excelCheckService);
    }

    @Override
    public void invoke(T data, AnalysisContext analysisContext) {
        dataList.add(data);
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        // Checking runs once on all rows together, not row by row.
        ExcelResult<T> result = excelCheckService.checkImportExcel(dataList);
        // 校验服务未给出结果时，视为全部通过
        if (result == null) {
            // successList then refers to the same list object as dataList, and errList stays
            // empty.
            successList = dataList;
        } else {
            successList = result.getSuccessList();
            errList = result.getErrList();
        }
    }

    public List<T> getSuccessList() {
        return successList;
    }

    public List<T> getErrList() {
        return errList;
    }
}
