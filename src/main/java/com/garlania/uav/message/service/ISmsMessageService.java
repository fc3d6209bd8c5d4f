package com.garlania.uav.message.service;

/**
 * @Description: SMS消息服务接口
 */
public interface ISmsMessageService {
    /**
     * SmsMessageServiceImpl sends this as the OutId of every SMS request, so it is the same for
     * all messages and does not identify one. The id returned by sendSms is the provider's BizId,
     * not this value.
     */
    String BIZ_ID = "smsOutId";

    /**
     * @param phoneNumbers 电话号（多个以逗号隔开）
     * @param signName     短信签名
     * @param templateCode 短信模板
     * @param templateParam 短信模板统配符对应的实际值,如: {"name":"Tom", "code":"123"}
     * @return 短信操作ID
     * @throws CustomizedException 操作异常
     */
    String sendSms(String phoneNumbers, String signName, String templateCode, String templateParam);

    /**
     * @param phoneNumbers 电话号（多个以逗号隔开）
     * @param signName     短信签名
     * @param templateCode 短信模板
     * @return 短信操作ID
     * @throws CustomizedException 操作异常
     */
    String sendSms(String phoneNumbers, String signName, String templateCode);

    /**
     * @param phoneNumbers 电话号（多个以逗号隔开）
     * @param signName     短信签名
     * @return 短信操作ID
     * @throws CustomizedException 操作异常
     */
    String sendSms(String phoneNumbers, String signName);

    /**
     * @param phoneNumbers 电话号（多个以逗号隔开）
     * @return 短信操作ID
     * @throws CustomizedException 操作异常
     */
    String sendSms(String phoneNumbers);
}
