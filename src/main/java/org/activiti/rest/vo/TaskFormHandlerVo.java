package org.activiti.rest.vo;

/**
 * TaskFormHandler
 */
public class TaskFormHandlerVo {

}
