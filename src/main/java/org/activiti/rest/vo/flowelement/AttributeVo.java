package org.activiti.rest.vo.flowelement;

/**
 *  用于传输bpmn的extensionAttribute中的attribute字段
 */
public class AttributeVo {

}
