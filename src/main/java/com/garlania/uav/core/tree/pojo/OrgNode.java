/*
 * Tree node extending Node with pIds, a string holding all ancestor ids; equality and hashing use
 * id alone.
 */
package com.garlania.uav.core.tree.pojo;

import java.util.Objects;

/**
 * @Description: 树形结构节点
 */
public class OrgNode extends Node {
    // 全部父级id
    private String pIds;

    public OrgNode(String id, String pId, String pIds, String name) {
        // Only id, pId and name reach Node; its three other constructor arguments are set to empty
        // strings.
        super(id, pId, name, "", "", "");
        this.pIds = pIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrgNode)) {
            return false;
        }
        OrgNode orgNode = (OrgNode) o;
        // Nodes with equal id are equal even if pIds or name differ; hashCode hashes the same
        // field to stay consistent.
        return Objects.equals(id, orgNode.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getPIds() {
        return pIds;
    }

    public void setPIds(String pIds) {
        this.pIds = pIds;
    }

    @Override
    public String toString() {
        // Prints only pIds, not id or name.
        return "OrgNode(pIds=" + this.getPIds() + ")";
    }
}
