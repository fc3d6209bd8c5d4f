package com.garlania.uav.activity.facade;

public interface IFormFacade {
    /**
     * 保存表单
     * @param instanceId
     * @param formData
     */
    void save( String instanceId , String formData) throws  Exception;
    /**
     * 更新表单
     * @param instanceId
     * @param formData
     */
    void update( String instanceId , String formData) throws  Exception;

    String selectByInstanceid( String instanceId) throws  Exception;

    String select( String id) throws  Exception;
}
