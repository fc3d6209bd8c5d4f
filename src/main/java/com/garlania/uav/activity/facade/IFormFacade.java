package com.garlania.uav.activity.facade;

public interface IFormFacade {
    /**
     * 保存表单
     * @param modelId
     * @param formData
     */
    void save( String modelId , String formData) throws  Exception;
    /**
     * 更新表单
     * @param modelId
     * @param formData
     */
    void update( String modelId , String formData) throws  Exception;

    String selectByInstanceid( String instanceId) throws  Exception;

    String select( String id) throws  Exception;
}
