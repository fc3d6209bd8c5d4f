/*
 * Extends Node with the node's kind, holding a NodeType value such as "o" or "d", and with a
 * parent flag kept as the text "true" or "false" rather than a boolean.
 */
package com.garlania.uav.core.tree.pojo;

/**
 * 带节点类型的树形结构节点
 */
public class Tree extends Node {
    /** 节点类型，见NodeType */
    private String type;
    /** 是否父节点："true"/"false" */
    private String isParent;

    public Tree() {
    }

    /**
     * Passes the six shared fields to Node and keeps type and isParent here.
     */
    public Tree(String id, String pId, String name, String icon, String iconOpen, String iconClose, String type,
            String isParent) {
        super(id, pId, name, icon, iconOpen, iconClose);
        this.type = type;
        this.isParent = isParent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }
}
