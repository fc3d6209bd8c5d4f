package com.garlania.uav.activity.common;

/**
 * name() returns these spellings exactly, including the capital in ChannelApplyType, so renaming a
 * constant changes any string taken from it. Audit levels run from auditNode1 to auditNode11, and
 * there is no auditNode0.
 */
public enum VariablesEnum {
    /**
     * 提交人
     */
    submitter,
    /**
     * 审核节点第一等级
     */
    auditNode1,
    /**
     * 审核节点第2等级
     */
    auditNode2,
    /**
     * 审核节点第3等级
     */
    auditNode3,
    /**
     * 审核节点第4等级
     */
    auditNode4,
    /**
     * 审核节点第5等级
     */
    auditNode5,
    /**
     * 审核节点第6等级
     */
    auditNode6,
    /**
     * 审核节点第7等级
     */
    auditNode7,
    /**
     * 审核节点第8等级
     */
    auditNode8,
    /**
     * 审核节点第9等级
     */
    auditNode9,
    /**
     * 审核节点第10等级
     */
    auditNode10,
    /**
     * 审核节点第11等级
     */
    auditNode11,
    /**
     * 操作人
     */
    approveOpr,
    /**
     * 用户id
     */
    userId,
    /**
     * 流程节点名称
     */
    activityName,
    /**
     * 活动类型
     */
    activityType,
    /**
     * 机构code
     */
    orgCode,
    /**
     * 机构名称
     */
    orgName,
    /**
     * 流程实例id
     */
    businessKey,
    /**
     * 渠道申请类型
     */
    reportType,
    /**
     * 渠道申请类型 逗号分隔
     */
    reportType1,
    /**
     * 渠道申请类型
     */
    ChannelApplyType,
    /**
     * 渠道名称
     */
    channelName,
    /**
     * 渠道编号
     */
    channelCode,
    /**
     * 城市
     */
    city,
    /**
     * 审批意见
     */
    auditStatus,

    /**
     * 分页开始
     */
    start,
    /**
     * 分页条数
     */
    limit,
    /**
     * 是否驳回
     */
    toBack
}
