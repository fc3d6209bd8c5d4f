package com.garlania.uav.vo;

import java.util.Map;

import lombok.Data;

/**
 * 查询视图对象
 *
 * @param <T1> 筛选字段值类型
 */
@Data
public class QueryVo<T1, T2> {
    /**
     * 筛选字段
     */
    private String filterField;

    /**
     * 筛选字段的值
     */
    private T1 filterFieldValue;

    /**
     * 属性及其值的键值对字典
     */
    private Map propertyValue;
}
