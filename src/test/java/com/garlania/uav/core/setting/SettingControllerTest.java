/*
 * Drives the system-setting endpoints through MockMvc as the admin. The test posts a setting,
 * changes it with PUT and reads it back, then checks that the mail service sees the stored SMTP
 * server and password. The token is fetched lazily and reused for every request made by one test
 * instance.
 */
package com.garlania.uav.core.setting;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.CryptoUtil;
import com.garlania.uav.mail.entity.MailConfig;
import com.garlania.uav.message.service.IMailService;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SettingControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private IMailService mailService;

    /**
     * Null until the first perform call. JUnit creates a new instance for each test method by
     * default, so each test logs in again.
     */
    private String token;

    /**
     * Logs in as admin on first use, then sends the token in the x-auth-token header and asks for
     * JSON on every request.
     */
    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        if (null == token) {
            token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        }
        return mockMvc.perform(request.header("x-auth-token", token).accept(MediaType.APPLICATION_JSON));
    }

    @Test
    void sysSettingIsStoredCachedForMailAndPasswordBlanked() throws Exception {
        // The password is sent as Base64 of its AES encryption under DECRYPT_KEY, so
        // CryptoUtil.aesDecrypt on the mail config's password must give back "secret".
        String password = Base64.encodeBase64String(CryptoUtil.aesEncryptToBytes("secret", IConstants.DECRYPT_KEY));
        perform(post("/uav/setting/sys").param("siteName", "站点").param("smtpServer", "127.0.0.1").param("smtpPort", "3465")
                .param("emailAccount", "uav@localhost").param("emailPassword", password)).andExpect(jsonPath("$.code").value(200));
        // The PUT carries no emailPassword, so the final decrypt check only holds if the update
        // leaves the password from the POST in place.
        perform(put("/uav/setting/sys").param("siteName", "站点二").param("smtpServer", "127.0.0.1").param("smtpPort", "3465")
                .param("emailAccount", "uav@localhost")).andExpect(jsonPath("$.code").value(200));

        // The read-back must show the updated site name and leave emailPassword out of the
        // response.
        perform(get("/uav/setting/sys/info")).andExpect(jsonPath("$.data.siteName").value("站点二"))
                .andExpect(jsonPath("$.data.emailPassword").doesNotExist());

        // The mail config is read through the mail service rather than the HTTP API, which shows
        // that the setting reached mail sending.
        MailConfig config = mailService.getMailConfig();
        assertThat(config.getServer()).isEqualTo("127.0.0.1");
        assertThat(CryptoUtil.aesDecrypt(config.getPassword())).isEqualTo("secret");
    }
}
