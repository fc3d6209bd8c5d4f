package com.garlania.uav.lib.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes EasyExcel row and completion callbacks on to onParseRow and onParseComplete.
 */
public abstract class BaseExcelListener<T> extends AnalysisEventListener<T> {

    private Class<T> clazz;

    private List<T> dataList = new ArrayList<>();

    public abstract void onParseRow(T data);

    public abstract void onParseComplete(AnalysisContext analysisContext);

    @Override
    public void invoke(Object o, AnalysisContext analysisContext) {
        // The class must match exactly, so rows of a subclass are skipped; while clazz is null,
        // every row is passed on.
        if (null == clazz || o.getClass() == clazz) {
            onParseRow((T) o);
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        onParseComplete(analysisContext);
    }

    private Class getRealType(){
        // T is read from the generic superclass of the runtime class; a subclass that leaves T open,
        // such as new DefaultExcelListener<>(), gives no class and clazz stays null.
        ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();

        Type type = parameterizedType.getActualTypeArguments()[0];
        this.clazz = type instanceof Class ? (Class) type : null;

        return clazz;
    }

    public BaseExcelListener() {
        getRealType();
    }

    /**
     * This constructor leaves clazz null, so invoke forwards every row.
     */
    public BaseExcelListener(List<T> dataList) {
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
