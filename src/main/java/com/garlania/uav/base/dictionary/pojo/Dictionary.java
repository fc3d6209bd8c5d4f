/*
 * Maps a row of t_dictionary to an entity with name, code, value and parent columns, plus Base's
 * paging, audit and state fields. Unlike the numeric-key entities, its id is a String that
 * tk.mybatis fills before insert by calling the GenUuid class named in @KeySql. No field carries
 * @Like. When BaseServiceImpl.buildExample builds a query from a Dictionary, every non-empty
 * property, parent included, is therefore matched by equality.
 */
package com.garlania.uav.base.dictionary.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.config.db.GenUuid;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import tk.mybatis.mapper.annotation.KeySql;

/**
 * Dictionary: 数据字典
 */
@Table(name = "t_dictionary")
public class Dictionary extends Base {
    /**
     * 主键
     */
    @Id
    @KeySql(genId = GenUuid.class)
    @ExcelIgnore
    private String id;

    /**
     * 名称
     */
    @Column(name = "name")
    @ExcelProperty("名称")
    private String name;

    /**
     * 编码
     */
    @Column(name = "code")
    @ExcelProperty("编码")
    private String code;

    /**
     * 值
     */
    @Column(name = "value")
    @ExcelProperty("值")
    private String value;

    /**
     * 父级
     */
    @Column(name = "parent")
    @ExcelProperty("父级")
    private String parent;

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

    public String getParent() {
        return parent;
    }

    /**
     * parent is a free String; nothing here checks that it names another row.
     */
    public void setParent(String parent) {
        this.parent = parent;
    }
}
