/*
 * Carries a dictionary item's id, name, code and value as a plain Serializable bean. It has no
 * table, column or Excel annotations and does not extend Base, so it has none of the paging, audit
 * or state fields that Dictionary has.
 */
package com.garlania.uav.base.dictionary.pojo;

import java.io.Serializable;

/**
 * SimpleDictionary: 字典项（编码、名称、值）
 */
public class SimpleDictionary implements Serializable {
    /**
     * 主键
     */
    private String id;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 值
     */
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
