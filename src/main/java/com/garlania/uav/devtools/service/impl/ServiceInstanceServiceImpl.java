/*
 * Calls the Eureka server's REST API to query and manage registered service instances. Each public
 * method picks an EurekaApiEnum entry, buildUrl fills the {app} and {instanceId} placeholders in
 * that entry's path and prefixes the configured server URL, and HttpUtil sends the request with
 * the shared Accept header. The RestResponse from HttpUtil is returned unchanged, with no checking
 * or translation of status here.
 */
package com.garlania.uav.devtools.service.impl;

import com.garlania.uav.devtools.constant.EurekaApiEnum;
import com.garlania.uav.devtools.service.IServiceInstanceService;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ServiceInstanceServiceImpl implements IServiceInstanceService {

    private static final Logger log = LoggerFactory.getLogger(ServiceInstanceServiceImpl.class);

    /**
     * Base URL from eureka.client.serviceUrl.defaultZone; buildUrl prepends it verbatim, with no
     * separator added, to every enum path.
     */
    @Value("${eureka.client.serviceUrl.defaultZone}")
    private String eurekaServer;

    /**
     * A static header map shared by every request, filled once in the static block with a JSON
     * UTF-8 Accept value; register hands HttpUtil a fresh copy rather than this map.
     */
    private static Map<String, String> header = new HashMap<>();

    static {
        header.put("Accept", "application/json;charset=UTF-8");
    }

    /**
     * Each case substitutes only the placeholders its path uses, so arguments a case ignores may
     * be null, while a null value for a substituted placeholder makes String.replace throw
     * NullPointerException. For example, with appId ORDER, every {app} in the path becomes ORDER
     * before the server URL is prefixed.
     */
    private String buildUrl(EurekaApiEnum eurekaApi, String appId, String instanceId) {
        String url = "";
        switch (eurekaApi) {
            case queryAllInstance:
                url = EurekaApiEnum.queryAllInstance.getPath();
                break;
            case queryInstanceByAppId:
                url = EurekaApiEnum.queryInstanceByAppId.getPath().replace("{app}", appId);
                break;
            case queryInstanceByAppAndInstanceId:
                url = EurekaApiEnum.queryInstanceByAppAndInstanceId.getPath()
                            .replace("{app}", appId).replace("{instanceId}", instanceId);
                break;
            case queryInstanceInstanceId:
                url = EurekaApiEnum.queryInstanceInstanceId.getPath().replace("{instanceId}", instanceId);
                break;
            case destroy:
                url = EurekaApiEnum.destroy.getPath()
                        .replace("{app}", appId).replace("{instanceId}", instanceId);
                break;
            case register:
                url = EurekaApiEnum.register.getPath().replace("{app}", appId);
                break;
            case pauseOrOffline:
                url = EurekaApiEnum.pauseOrOffline.getPath()
                        .replace("{app}", appId).replace("{instanceId}", instanceId);
                break;
            case renew:
                url = EurekaApiEnum.renew.getPath()
                        .replace("{app}", appId).replace("{instanceId}", instanceId);
                break;
            case heartbeat:
                url = EurekaApiEnum.heartbeat.getPath()
                        .replace("{app}", appId).replace("{instanceId}", instanceId);
                break;
            case updateMetadata:
                url = EurekaApiEnum.updateMetadata.getPath()
                        .replace("{app}", appId).replace("{instanceId}", instanceId);
                break;
            // A constant with no case leaves url empty, so the result is the bare server URL.
            default:;
        }

        url = eurekaServer + url;
        log.debug(url);

        return url;
    }

    @Override
    public RestResponse queryAllInstance() {
        return HttpUtil.get(this.buildUrl(EurekaApiEnum.queryAllInstance, null, null), header);
    }

    @Override
    public RestResponse queryInstanceByAppId(String appId) {
        return HttpUtil.get(this.buildUrl(EurekaApiEnum.queryInstanceByAppId, appId, null), header);
    }

    @Override
    public RestResponse queryInstanceByAppAndInstanceId(String appId, String instanceId) {
        return HttpUtil.get(this.buildUrl(EurekaApiEnum.queryInstanceByAppAndInstanceId, appId, instanceId), header);
    }

    @Override
    public RestResponse queryInstanceInstanceId(String instanceId) {
        return HttpUtil.get(this.buildUrl(EurekaApiEnum.queryInstanceInstanceId, null, instanceId), header);
    }

    @Override
    public RestResponse destroy(String appId, String instanceId) {
        return HttpUtil.delete(this.buildUrl(EurekaApiEnum.destroy, appId, instanceId), header);
    }

    @Override
    public RestResponse register(String appId, String instance) {
        // Sends the instance JSON as the request body, together with a copy of the shared header
        // map.
        return HttpUtil.postJson(this.buildUrl(EurekaApiEnum.register, appId, null), instance, new HashMap<>(header));
    }

    @Override
    public RestResponse pauseOrOffline(String appId, String instanceId) {
        // This PUT and the renew and heartbeat PUTs send no body; the enum path alone selects the
        // operation.
        return HttpUtil.put(this.buildUrl(EurekaApiEnum.pauseOrOffline, appId, instanceId), null, header);
    }

    @Override
    public RestResponse renew(String appId, String instanceId) {
        return HttpUtil.put(this.buildUrl(EurekaApiEnum.renew, appId, instanceId), null, header);
    }

    @Override
    public RestResponse heartbeat(String appId, String instanceId) {
        return HttpUtil.put(this.buildUrl(EurekaApiEnum.heartbeat, appId, instanceId), null, header);
    }

    @Override
    public RestResponse updateMetadata(String appId, String instanceId, Map<String, String> metadata) {
        // buildGetUri combines the built URL with the metadata map into a URI, whose string form
        // is sent as a PUT with no body.
        return HttpUtil.put(HttpUtil.buildGetUri(this.buildUrl(EurekaApiEnum.updateMetadata, appId, instanceId), metadata).toString(), null, header);
    }

    /**
     * These accessors let the server URL be read or replaced outside property injection, and
     * buildUrl picks up any replacement on its next call.
     */
    public String getEurekaServer() {
        return this.eurekaServer;
    }

    public void setEurekaServer(String eurekaServer) {
        this.eurekaServer = eurekaServer;
    }
}
