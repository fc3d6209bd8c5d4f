/*
 * Shared string keys, used both as JSON field names in model metadata and as lookup keys into a
 * deployed activity's property map; classes that implement the interface read them as bare names.
 */
package org.activiti.editor.constants;

/**
 * MODEL_NAME and ACTIVITY_PROPERTY_NAME hold the same key, since one names a model's JSON field
 * and the other an activity property.
 */
public interface ModelDataJsonConstants {
    /**
     * 模型ID
     */
    String MODEL_ID = "modelId";
    /**
     * 模型名称
     */
    String MODEL_NAME = "name";
    /**
     * 模型版本号
     */
    String MODEL_REVISION = "revision";
    /**
     * 模型描述
     */
    String MODEL_DESCRIPTION = "description";
    /**
     * 模型创建者ID
     */
    String MODEL_CREATEUSERID = "createUserId";
    /**
     * 模型更新者ID
     */
    String MODEL_UPDATEUSERID = "updateUserId";
    /**
     * 节点类型
     */
    String ACTIVITY_PROPERTY_TYPE = "type";
    /**
     * 节点名称
     */
    String ACTIVITY_PROPERTY_NAME = "name";
    /**
     * 节点的流程开始事件
     */
    String ACTIVITY_PROPERTY_STARTEVENT = "startEvent";
    /**
     * 节点的流程结束事件
     */
    String ACTIVITY_PROPERTY_ENDEVENT = "endEvent";
    /**
     * 节点的任务定义，此字段要求对应的是TaskDefinition类的实例对象
     */
    String ACTIVITY_PROPERTY_TASKDEFINITION = "taskDefinition";
    //流程图缩略图文件后缀
    String PROCESS_FILE_SUFFIX = "png";
}
