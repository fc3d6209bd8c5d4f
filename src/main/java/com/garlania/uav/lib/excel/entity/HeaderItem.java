package com.garlania.uav.lib.excel.entity;

import lombok.Data;

/**
 * 模板表头项
 */
@Data
public class HeaderItem {
    /** 列名 */
    private String name;
}
