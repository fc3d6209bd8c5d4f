/*
 * Relative Eureka REST paths containing {app} and {instanceId} placeholders, which a caller fills
 * in before joining the path to the registry address.
 */
package com.garlania.uav.devtools.constant;

/**
 * Eureka REST接口路径（相对于注册中心地址）
 */
public enum EurekaApiEnum {

    /** 查询所有实例 */
    queryAllInstance("apps"),
    /** 按应用查询实例 */
    queryInstanceByAppId("apps/{app}"),
    /** 按应用和实例ID查询实例 */
    queryInstanceByAppAndInstanceId("apps/{app}/{instanceId}"),
    /** 按实例ID查询实例 */
    queryInstanceInstanceId("instances/{instanceId}"),
    /** 注销实例 */
    destroy("apps/{app}/{instanceId}"),
    /** 注册实例 */
    register("apps/{app}"),
    /** 暂停或下线实例 */
    pauseOrOffline("apps/{app}/{instanceId}/status?value=OUT_OF_SERVICE"),
    /** 续约 */
    renew("apps/{app}/{instanceId}"),
    /** 心跳 */
    heartbeat("apps/{app}/{instanceId}"),
    /** 更新元数据 */
    updateMetadata("apps/{app}/{instanceId}/metadata");

    /**
     * Several constants share one path: queryInstanceByAppAndInstanceId, destroy, renew and
     * heartbeat all use apps/{app}/{instanceId}, so only the HTTP method the caller sends tells
     * them apart. pauseOrOffline already carries its query string, so nothing may be appended with
     * another "?".
     */
    private final String path;

    EurekaApiEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
