/*
 * Serializable form field descriptor linking a control type to the model it belongs to.
 */
package com.garlania.uav.activity.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 流程表单字段
 */
@Data
public class ProcessField implements Serializable {
    private static final long serialVersionUID = 1L;
    // 模型id
    private String modelId;
    // 控件类型
    private String controlType;
}
