/*
 * Maps a row of t_province_city, where a city's parent holds its province's id and provinces carry
 * the parent value "0". The string id is generated by the database and written back after insert
 * through JDBC generated keys. name is marked @Like, and parent and name get spreadsheet headers.
 */
package com.garlania.uav.core.provincecity.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * ProvinceCity: 省市
 */
@Table(name = "t_province_city")
public class ProvinceCity extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private String id;

    /**
     * 上级（省份为0）
     */
    @Column(name = "parent")
    @ExcelProperty("上级")
    private String parent;

    /**
     * 名称
     */
    @Like
    @Column(name = "name")
    @ExcelProperty("名称")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
