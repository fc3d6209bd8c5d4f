/*
 * A flat tree node that points to its parent through pId instead of holding children, with
 * separate icons for the default, expanded and collapsed states. Tree extends it with a node type
 * and a parent flag, and id is protected so such subclasses can reach the field directly.
 */
package com.garlania.uav.core.tree.pojo;

/**
 * 树形结构节点
 */
public class Node {
    /** 节点ID */
    protected String id;
    /** 父节点ID */
    private String pId;
    /** 节点名称 */
    private String name;
    /** 节点图标 */
    private String icon;
    /** 展开时的图标 */
    private String iconOpen;
    /** 折叠时的图标 */
    private String iconClose;

    /**
     * Leaves every field null; the values are then filled through the setters.
     */
    public Node() {
    }

    /**
     * Sets all six fields at once; Tree calls this constructor from its own constructor and adds
     * its two extra values afterwards.
     */
    public Node(String id, String pId, String name, String icon, String iconOpen, String iconClose) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.icon = icon;
        this.iconOpen = iconOpen;
        this.iconClose = iconClose;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconOpen() {
        return iconOpen;
    }

    public void setIconOpen(String iconOpen) {
        this.iconOpen = iconOpen;
    }

    public String getIconClose() {
        return iconClose;
    }

    public void setIconClose(String iconClose) {
        this.iconClose = iconClose;
    }
}
