package com.garlania.uav.devtools.pojo;

/**
 * 开发辅助工具实体类
 *
 */
public class DevTools {

    /** 主键ID */
    private String id;

    /** 工具类型 */
    private String type;
}
