package org.activiti.rest.vo.flowelement;

/**
 * ExtensionElement
 */
public class ExtensionElementVo {
}
