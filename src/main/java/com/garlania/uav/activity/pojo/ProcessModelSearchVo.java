package com.garlania.uav.activity.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程模型分页查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessModelSearchVo extends ProcessModel {
    // 页码，从1开始
    private Integer pageNum;
    // 每页条数
    private Integer pageSize;
}
