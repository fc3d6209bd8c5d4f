/*
 * Holds one table column's settings for a generated page: the property name, the database type,
 * the size and the remarks used as its label. It is a plain serializable bean. The no-arg
 * constructor leaves the strings null and size zero, while the four-argument constructor sets all
 * four fields.
 */
package com.garlania.uav.generator.common;

import java.io.Serializable;

/**
 * 页面属性（表列）配置
 */
public class UiProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 属性名（小写驼峰）
     */
    private String name;

    /**
     * 数据库列类型
     */
    private String type;

    /**
     * 列大小
     */
    private int size;

    /**
     * 列注释，用作页面标签
     */
    private String remarks;

    public UiProperty() {
    }

    /**
     * Arguments are stored as given, with no check that name is lower camel case or that size is
     * positive.
     */
    public UiProperty(String name, String type, int size, String remarks) {
        this.name = name;
        this.type = type;
        this.size = size;
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
