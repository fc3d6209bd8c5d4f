package org.activiti.rest.vo.flowelement;

/**
 * 用于传输UserTask节点的formProperties字段
 */
public class FormValueVo {

}
