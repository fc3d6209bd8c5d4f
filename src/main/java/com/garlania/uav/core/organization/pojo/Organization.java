/*
 * Maps a row of t_organization, one node in an organization tree. parent holds the direct parent's
 * id, and parents holds the ids of all ancestors as a comma-separated string. parentsName is
 * @Transient, so it is never read from or written to the table and must be filled by code that
 * resolves ancestor names. Only parent, shortName and fullName get spreadsheet headers; id,
 * parents, uuid and parentsName are excluded with @ExcelIgnore.
 */
package com.garlania.uav.core.organization.pojo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Like;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Organization: 组织机构
 */
@Table(name = "t_organization")
public class Organization extends Base {
    /**
     * 主键
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    @ExcelIgnore
    private Long id;

    /**
     * 上级组织
     */
    @Column(name = "parent")
    @ExcelProperty("上级组织")
    private Long parent;

    /**
     * 全部上级组织（逗号分隔）
     */
    @Column(name = "parents")
    @ExcelIgnore
    private String parents;

    /**
     * 唯一标识
     */
    @Column(name = "uuid")
    @ExcelIgnore
    private String uuid;

    /**
     * 组织简称
     */
    @Like
    @Column(name = "short_name")
    @ExcelProperty("组织简称")
    private String shortName;

    /**
     * 组织全称
     */
    @Like
    @Column(name = "full_name")
    @ExcelProperty("组织全称")
    private String fullName;

    /**
     * 上级组织名称
     */
    @Transient
    @ExcelIgnore
    private String parentsName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Holds an id, not an Organization object, so climbing the tree takes one lookup per level.
     */
    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    /**
     * A single string; splitting it on commas yields the ancestor ids.
     */
    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }
}
