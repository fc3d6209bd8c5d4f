/*
 * Sends text messages through the dysmsapi SDK. At bean initialisation, afterPropertiesSet copies
 * the configured connect and read timeouts into JVM-wide system properties, so they apply to
 * everything in the process that reads those properties. Each four-argument sendSms builds a fresh
 * profile and client, then builds a request that takes defaults from SmsProperties for a blank
 * sign name and template code. It sends the request and returns the response's biz id; the shorter
 * overloads pass null for the parameters they lack.
 */
package com.garlania.uav.message.service.impl;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.message.config.prop.SmsProperties;
import com.garlania.uav.message.service.ISmsMessageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsMessageServiceImpl implements ISmsMessageService, InitializingBean {
    private static final Logger log = LoggerFactory.getLogger(SmsMessageServiceImpl.class);

    @Autowired
    private SmsProperties smsProperties;

    /**
     * 设置全局连接与读取超时时间
     */
    @Override
    public void afterPropertiesSet() {
        // The JDK reads these properties as milliseconds, so the configured values must be in that
        // unit.
        System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(smsProperties.getConnectTimeout()));
        System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(smsProperties.getReadTimeout()));
    }

    /**
     * @see IAcsClient
     * @see IAcsClient#getAcsResponse(AcsRequest)
     * @throws CustomizedException 消息发送错误
     */
    @Override
    public String sendSms(String phoneNumbers, String signName, String templateCode, String templateParam) {
        try {
            IAcsClient acsClient = client();
            SendSmsRequest request = buildRequest(phoneNumbers, signName, templateCode, templateParam);
            SendSmsResponse response = acsClient.getAcsResponse(request);
            // A response is accepted only when its code is exactly OK; otherwise the provider's
            // message is appended to the error text.
            if (!isOk(response)) {
                throw new CustomizedException(ErrorCode.SMS_SEND_ERROR,
                        ErrorCode.SMS_SEND_ERROR.getMessage() + ", " + response.getMessage());
            }
            return response.getBizId();
        } catch (ClientException e) {
            log.error("SMS短信发送异常", e);
            throw new CustomizedException(ErrorCode.SMS_SEND_ERROR, e);
        }
    }

    @Override
    public String sendSms(String phoneNumbers, String signName, String templateCode) {
        return sendSms(phoneNumbers, signName, templateCode,null);
    }

    @Override
    public String sendSms(String phoneNumbers, String signName) {
        return sendSms(phoneNumbers, signName, null, null);
    }

    @Override
    public String sendSms(String phoneNumbers) {
        return sendSms(phoneNumbers, null, null, null);
    }

    private SendSmsRequest buildRequest(String phoneNumbers, String signName, String templateCode, String templateParam) {
        SendSmsRequest request = new SendSmsRequest();
        request.setMethod(MethodType.POST);
        request.setPhoneNumbers(phoneNumbers);
        // Null or empty arguments fall back to configured values; for example, sendSms(numbers,
        // "", "T1") uses the configured sign name and template T1.
        request.setSignName(StringUtil.isEmpty(signName) ? smsProperties.getSignName() : signName);
        request.setTemplateCode(StringUtil.isEmpty(templateCode) ? smsProperties.getTemplateCode() : templateCode);
        // An empty templateParam leaves the field unset instead of sending an empty string.
        if (StringUtil.isNotEmpty(templateParam)) {
            request.setTemplateParam(templateParam);
        }
        // Every request carries the same outId, the BIZ_ID constant.
        request.setOutId(BIZ_ID);

        return request;
    }

    private SendSmsRequest buildRequest(String phoneNumbers, String signName, String templateCode) {
        return buildRequest(phoneNumbers, signName, templateCode, null);
    }

    private SendSmsRequest buildRequest(String phoneNumbers) {
        return buildRequest(phoneNumbers, null, null, null);
    }

    /**
     * @see DefaultProfile
     */
    private IAcsClient client() throws ClientException {
        // 初始化acsClient
        IClientProfile profile = DefaultProfile.getProfile(smsProperties.getProfileKey(), smsProperties.getAccessKeyId(),
                smsProperties.getAccessKeySecret());
        // Registers the endpoint on each call, using the profile key for both the endpoint name
        // and region arguments, together with the configured product and domain.
        DefaultProfile.addEndpoint(smsProperties.getProfileKey(), smsProperties.getProfileKey(),
                smsProperties.getProduct(), smsProperties.getDomain());
        return new DefaultAcsClient(profile);
    }

    /**
     * @see SendSmsResponse
     */
    private boolean isOk(SendSmsResponse sendSmsResponse) {
        // Null-safe: a null response or null code counts as failure, and the comparison is
        // case-sensitive.
        if (null != sendSmsResponse && sendSmsResponse.getCode() != null && sendSmsResponse.getCode().equals("OK")) {
            return true;
        } else {
            return false;
        }
    }

}
