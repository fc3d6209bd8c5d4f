package com.garlania.uav.lib.excel.listener;

import com.alibaba.excel.context.AnalysisContext;

/**
 * Parsed rows are collected in the data list; the completion event is ignored.
 */
public class DefaultExcelListener<T> extends BaseExcelListener<T> {

    @Override
    public void onParseRow(T data) {
        getDataList().add(data);
    }

    @Override
    public void onParseComplete(AnalysisContext analysisContext) {

    }
}
