package com.garlania.uav.lib.excel.listener;

import com.alibaba.excel.context.AnalysisContext;

/**
 * Both hooks do nothing, so parsed rows and the completion event are ignored.
 */
public class DefaultExcelListener<T> extends BaseExcelListener<T> {

    @Override
    public void onParseRow(T data) {

    }

    @Override
    public void onParseComplete(AnalysisContext analysisContext) {

    }
}
