/*
 * Extends the BPMN FlowElement with a list of FormPropertyVo entries, so that a task node can be
 * passed along with its form properties. The list is stored and returned exactly as set.
 */
package org.activiti.rest.vo.flowelement;

import java.util.List;

import org.activiti.bpmn.model.FlowElement;

/**
 * 用于传输带有formProperties字段的任务节点
 */
public class FlowElementVo extends FlowElement {

    @Override
    public FlowElement clone() {
        return null;
    }
    
    // 用于传输任务节点的formProperties列表
    private List<FormPropertyVo> formProperties;

	public List<FormPropertyVo> getFormProperties() {
		return formProperties;
	}

	public void setFormProperties(List<FormPropertyVo> formProperties) {
		this.formProperties = formProperties;
	}
}
