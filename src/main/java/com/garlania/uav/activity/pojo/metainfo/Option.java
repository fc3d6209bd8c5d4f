/*
 * Serializable entry for a single- or multiple-choice control: value, display text and a nullable
 * checked flag.
 */
package com.garlania.uav.activity.pojo.metainfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 单选、多选控件的选项
 */
@Data
public class Option implements Serializable {
    private static final long serialVersionUID = 1L;
    // 选项值
    private String id;
    // 选项文本
    private String text;
    // 是否选中
    private Boolean checked;
}
