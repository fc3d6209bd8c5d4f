package com.garlania.uav.common.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects parsed rows whose class equals the type argument resolved at construction; after the
 * list constructor, which resolves none, it collects every row.
 */
public class BaseExcelListener<T> extends AnalysisEventListener {

    private Class<T> clazz;

    private List<T> dataList = new ArrayList<T>();


    protected void doSomething(Object o) {
    }


    /**
     * 这个每一条数据解析都会来调用
     * @param row
     * @param analysisContext
     */
    @Override
    public void invoke(Object row, AnalysisContext analysisContext) {
        // This is an exact class match, so rows of a subclass of clazz are dropped. After the list
        // constructor clazz is null and every row is kept.
        if(null == clazz || row.getClass() == clazz){
            dataList.add((T) row);
        }
    }

    /**
     * 所有数据解析完成了 都会来调用
     * @param analysisContext
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {

    }




    private Class getRealType(){
        // Works only on a subclass that fixes T. For example, a class extending
        // BaseExcelListener<Row> yields Row; otherwise the cast fails.
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        clazz = (Class<T>)type.getActualTypeArguments()[0];
        return clazz;
    }

    public BaseExcelListener(){
        getRealType();
    }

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
