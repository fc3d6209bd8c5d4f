/*
 * Renders flow diagrams as raw image bytes, either for a process instance or for a stored model.
 */
package com.garlania.uav.activity.facade;

public interface IImageFacade {


    /**
     * 根据流程实例id获取流程图
     * @param processInstanceId
     */
    byte[] getFlowImgByProcInstId(String processInstanceId) throws Exception;

    /**
     * 根据模型id获取模型图
     * @param modelId
     */
    byte[] getFlowImgByModelId(String modelId) throws Exception;
}
