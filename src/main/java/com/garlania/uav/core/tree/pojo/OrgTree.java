/*
 * Organization tree node that fixes its node type to NodeType.TYPE_ORG and carries an extra pIds
 * string. Equality and hashing use only the inherited id, so two nodes with the same id count as
 * one in sets and maps.
 */
package com.garlania.uav.core.tree.pojo;

import com.garlania.uav.core.tree.enums.NodeType;

import java.util.Objects;

public class OrgTree extends Tree {
	private String pIds;

	public OrgTree (String id, String pId, String pIds, String name) {
		super(id, pId, name, "", "", "", NodeType.TYPE_ORG.getValue(), "true");
		this.pIds = pIds;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof OrgTree)) {
			return false;
		}
		OrgTree that = (OrgTree) o;
		return Objects.equals(id, that.id);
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
		return "OrgTree(pIds=" + getPIds() + ")";
	}

}
