package com.garlania.uav.devtools.service;

import com.garlania.uav.lib.constant.RestResponse;

import java.util.Map;

/**
 * Eureka服务实例顶层接口
 *
 */
public interface IServiceInstanceService {

    /**
     * 查看当前已注册所有服务的全部实例
     * @return HTTP状态码和json对象
     */
    RestResponse queryAllInstance();

    /**
     * 查询当前注册的服务中某服务实例列表
     * @param appId 服务名称
     * @return HTTP状态码和json对象
     */
    RestResponse queryInstanceByAppId(String appId);

    /**
     * 查询服务实例
     * @param appId 服务名称
     * @param instanceId 实例名称
     * @return HTTP状态码和json对象
     */
    RestResponse queryInstanceByAppAndInstanceId(String appId, String instanceId);

    /**
     * 根据实例ID来查询实例
     * @param instanceId 实例名称
     * @return HTTP状态码和json对象
     */
    RestResponse queryInstanceInstanceId(String instanceId);

    /**
     * 申请下线
     * @param appId 服务名称
     * @param instanceId 实例ID
     * @return HTTP状态码和json对象
     */
    RestResponse destroy(String appId, String instanceId);

    /**
     * 服务实例注册
     * @param appId 服务名称
     * @param instance 实例信息（json）
     * @return HTTP状态码和json对象
     */
    RestResponse register(String appId, String instance);

    /**
     * 下架或上架
     * @param appId 服务名称
     * @param instanceId 实例ID
     * @return HTTP状态码和json对象
     */
    RestResponse pauseOrOffline(String appId, String instanceId);

    /**
     * 服务实例续约
     * @param appId 服务名称
     * @param instanceId 实例ID
     * @return HTTP状态码和json对象
     */
    RestResponse renew(String appId, String instanceId);

    /**
     * 心跳检测
     * @param appId 服务名称
     * @param instanceId 实例ID
     * @return HTTP状态码和json对象
     */
    RestResponse heartbeat(String appId, String instanceId);

    /**
     * 更新自定义元数据
     * @param appId 服务名称
     * @param instanceId 实例ID
     * @param metadata 元数据
     * @return HTTP状态码和json对象
     */
    RestResponse updateMetadata(String appId, String instanceId, Map<String, String> metadata);
}
