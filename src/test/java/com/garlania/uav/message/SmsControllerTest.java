/*
 * Checks SMS sending by posting to /uav/sms/send and then reading back what the gateway recorded
 * through its /messages listing, filtered by the PhoneNumber field. The first test covers the
 * default sign name and template, one shared BizId for a comma-separated batch, and explicit
 * overrides. The second expects an error code and no record for a rejected number. The gateway
 * keeps records across calls, so phone numbers are made unique from nanoTime digits.
 */
package com.garlania.uav.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.lib.constant.ErrorCode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 短信发送：SDK 经 push.sms.domain 访问本机的阿里云短信网关替身（stubs/sms-gateway，端口 3588，由 scripts/services.sh 启动）
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SmsControllerTest {

    private static final int GATEWAY_PORT = 3588;

    @Autowired
    private MockMvc mockMvc;

    /**
     * Fetches the complete record list on each call and filters it locally. Result order follows
     * the gateway's listing, which the index-based checks below rely on.
     */
    private List<JSONObject> delivered(String phoneNumber) throws Exception {
        String json = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + GATEWAY_PORT + "/messages")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        return JSON.parseArray(json, JSONObject.class).stream()
                .filter(m -> phoneNumber.equals(m.getString("PhoneNumber"))).collect(Collectors.toList());
    }

    @Test
    void sendReachesGateway() throws Exception {
        // "139" plus the first eight nanoTime digits gives an eleven-digit number. The different
        // 139 and 137 prefixes keep the two numbers apart even if both readings share those
        // digits.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        String other = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        // Both numbers go in one request, joined by a comma. The template parameters are passed as
        // a JSON string, and sign name and template code are left to their defaults.
        mockMvc.perform(post("/uav/sms/send").accept(MediaType.APPLICATION_JSON)
                .param("phoneNumbers", phone + "," + other).param("templateParam", "{\"code\":\"6021\"}"))
                .andExpect(jsonPath("$.code").value(200));

        List<JSONObject> messages = delivered(phone);
        assertEquals(1, messages.size());
        assertEquals("无人机平台", messages.get(0).getString("SignName"));
        assertEquals("SMS_0000001", messages.get(0).getString("TemplateCode"));
        assertEquals("{\"code\":\"6021\"}", messages.get(0).getString("TemplateParam"));
        // Equal BizIds for the two numbers show that the batch reached the gateway as a single
        // send.
        assertEquals(messages.get(0).getString("BizId"), delivered(other).get(0).getString("BizId"));

        mockMvc.perform(post("/uav/sms/send").accept(MediaType.APPLICATION_JSON)
                .param("phoneNumbers", phone).param("signName", "巡检").param("templateCode", "SMS_0000002"))
                .andExpect(jsonPath("$.code").value(200));
        // Index 1 is correct only because this fresh number has exactly one earlier record, the
        // one from the first send.
        messages = delivered(phone);
        assertEquals("巡检", messages.get(1).getString("SignName"));
        assertEquals("SMS_0000002", messages.get(1).getString("TemplateCode"));
    }

    @Test
    void gatewayErrorAnswersSmsSendError() throws Exception {
        // The gateway answers an error for "12345". The controller is expected to report it as
        // SMS_SEND_ERROR in the body code, and nothing is recorded for that number.
        mockMvc.perform(post("/uav/sms/send").accept(MediaType.APPLICATION_JSON).param("phoneNumbers", "12345"))
                .andExpect(jsonPath("$.code").value(ErrorCode.SMS_SEND_ERROR.getCode()));
        assertEquals(0, delivered("12345").size());
    }
}
