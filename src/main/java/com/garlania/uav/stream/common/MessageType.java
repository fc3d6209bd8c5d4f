package com.garlania.uav.stream.common;

/**
 * 流同步消息类型划分
 */
public enum MessageType {

    /**
     * Six types only; the log file and weighing channels have no constant here.
     */
    REGISTER,//注册消息
    NETWORK,//联网消息
    PARAM,//健康参数消息
    LOCATION,//GPS消息
    PCK,//打包岗位消息
    TASK_STATE;//任务状态同步

}
