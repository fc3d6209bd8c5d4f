/*
 * Carries the id and display name of one form property on a user task node; both fields are free
 * text and may be null.
 */
package org.activiti.rest.vo.flowelement;

/**
 * 用于传输UserTask节点的formProperty
 */
public class FormPropertyVo {

    private String id;
    private String name;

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
}
