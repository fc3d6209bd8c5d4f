/*
 * Binds the push.sms properties onto these fields through Spring Boot, with Lombok generating the
 * accessors.
 */
package com.garlania.uav.message.config.prop;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 阿里云短信配置
 */
@Component
@ConfigurationProperties(prefix = "push.sms")
@Data
public class SmsProperties {

    private String profileKey;//地域，同时作为接入点名称

    private String accessKeyId;

    private String accessKeySecret;

    private String product;//产品名，如 Dysmsapi

    private String domain;//接入地址

    private String signName;//默认短信签名

    private String templateCode;//默认短信模板

    /**
     * Both timeouts are primitive ints, so a missing property binds as 0.
     */
    private int connectTimeout;//毫秒

    private int readTimeout;//毫秒

}
