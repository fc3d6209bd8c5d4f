/*
 * A node for a checkbox tree of permissions: it holds a parent link through pId and a checked
 * flag, with no icons and no child list.
 */
package com.garlania.uav.core.tree.pojo;

/**
 * 权限树节点
 */
public class SimpleTree {
    /** 节点ID */
    private String id;
    /** 父节点ID */
    private String pId;
    /** 节点名称 */
    private String name;
    /** 是否选中 */
    private Boolean checked;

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
     * A boxed Boolean, so the value can be null when the check state was never set, as well as
     * true or false.
     */
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
