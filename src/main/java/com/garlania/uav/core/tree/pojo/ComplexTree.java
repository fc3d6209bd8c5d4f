/*
 * A tree node that holds its own list of child nodes, so a whole hierarchy nests inside one
 * object, while pId still records the parent's id as the flat node classes do.
 */
package com.garlania.uav.core.tree.pojo;

import java.util.List;

/**
 * 带下级节点的树节点
 */
public class ComplexTree {
    /** 节点ID */
    private String id;
    /** 父节点ID */
    private String pId;
    /** 节点名称 */
    private String name;
    /** 下级节点 */
    private List<ComplexTree> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null until a list is set, so a leaf may carry null here rather than an empty list.
     */
    public List<ComplexTree> getChildren() {
        return children;
    }

    public void setChildren(List<ComplexTree> children) {
        this.children = children;
    }
}
