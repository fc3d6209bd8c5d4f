/*
 * Holds the file-name suffix for BPMN 2.0 XML process files.
 */
package org.activiti.editor.constants;

public class ModelEditorConstant {

    /**
     * 流程图BPM文件后缀常量
     */
    public static final String BPM_FILE_SUFFIX = ".bpmn20.xml";
}
