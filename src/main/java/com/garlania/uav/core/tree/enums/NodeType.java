/*
 * Tree node kinds, each holding a one-letter value: "o" for organizations and "d" for devices.
 */
package com.garlania.uav.core.tree.enums;

/**
 * 树节点类型，其值也是节点ID的首字符前缀
 */
public enum NodeType {
    /** 组织机构 */
    TYPE_ORG("o"),
    /** 设备 */
    TYPE_DEVICE("d");

    private final String value;

    NodeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
