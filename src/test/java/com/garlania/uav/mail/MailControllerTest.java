/*
 * Sends mail through the /uav/mail endpoints and reads the delivered messages back over IMAP from
 * a local test mail server. Before each test the SMTP server, port, account and AES-encrypted,
 * Base64-encoded password are written to Redis under the system-setting key. Each test instance
 * adds a random 8-character tag to addresses and subjects so its mailboxes hold only its own
 * messages. inbox() logs in with the address as both user name and password and loads every
 * message's content before returning.
 */
package com.garlania.uav.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.CryptoUtil;
import com.garlania.uav.lib.util.JsonUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 邮件发送：系统设置中的SMTP（GreenMail SMTPS 127.0.0.1:3465），收件通过 GreenMail IMAP 127.0.0.1:3143 查看
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class MailControllerTest {

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private IRedisService<String, String> redisService;

    /**
     * JUnit creates a new instance for each test method by default, so each test gets fresh
     * mailboxes, which is why exact message counts can be asserted.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.accept(MediaType.APPLICATION_JSON));
    }

    /** 按系统设置的存法写入缓存：SMTP服务器、端口、账号与AES加密后的密码 */
    @BeforeEach
    void systemSetting() throws Exception {
        // A LinkedHashMap keeps the keys in insertion order in the stored JSON.
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("smtpServer", "127.0.0.1");
        setting.put("smtpPort", 3465);
        setting.put("emailAccount", "uav-admin@localhost");
        // The password is encrypted with IConstants.DECRYPT_KEY and then Base64-encoded, so the
        // reader must decode and decrypt with the same key.
        setting.put("emailPassword", Base64.getEncoder().encodeToString(
                CryptoUtil.aesEncryptToBytes("uav-admin", IConstants.DECRYPT_KEY)));
        // The cache key is the GLOBAL prefix followed by the SYS_SETTING prefix.
        redisService.set(CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.SYS_SETTING.getPrefix(),
                JsonUtil.toString(setting));
    }

    private String address(String name) {
        return name + "-" + tag + "@localhost";
    }

    private Message[] inbox(String address) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("imap");
        // Logs in with the address as both user name and password, which requires the test server
        // to accept that pairing.
        store.connect("127.0.0.1", 3143, address, address);
        Folder folder = store.getFolder("INBOX");
        folder.open(Folder.READ_ONLY);
        Message[] messages = folder.getMessages();
        for (Message message : messages) {
            // Each message's content is loaded while the folder is open, so tests can read bodies
            // after this method returns.
            message.getContent();
        }
        return messages;
    }

    @Test
    void textWithCopiesAndAttachment() throws Exception {
        // 附件取自工作目录之内（本地上传的文件所在），其外的文件不附
        File file = new File("target", "report-" + tag + ".txt");
        Files.writeString(file.toPath(), "飞行报告");
        // A temporary file outside the working directory is passed as a second attachment; the
        // two-part count below shows that only the file under target is attached.
        File outside = File.createTempFile("report", ".txt");
        // A success response carries no code field, so its absence counts as success.
        perform(post("/uav/mail/text/cc/bcc/att").param("subject", "巡检报告 " + tag).param("content", "见附件")
                .param("toWho", address("to")).param("ccPeoples", address("cc")).param("bccPeoples", address("bcc"))
                .param("attachments", file.getPath(), outside.getAbsolutePath()))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").doesNotExist());

        Message[] received = inbox(address("to"));
        assertEquals(1, received.length);
        Message mail = received[0];
        assertEquals("巡检报告 " + tag, mail.getSubject());
        assertEquals("uav-admin@localhost", ((InternetAddress) mail.getFrom()[0]).getAddress());
        assertEquals(address("cc"), ((InternetAddress) mail.getRecipients(Message.RecipientType.CC)[0]).getAddress());
        // The delivered copy has no BCC header, yet the bcc mailbox still receives the mail, as
        // checked at the end.
        assertEquals(null, mail.getRecipients(Message.RecipientType.BCC));
        Multipart multipart = (Multipart) mail.getContent();
        assertEquals(2, multipart.getCount());
        // The attachment is the last part, and its file name is the bare name without the target
        // directory.
        Part attachment = multipart.getBodyPart(multipart.getCount() - 1);
        assertEquals(file.getName(), attachment.getFileName());
        assertEquals(1, inbox(address("cc")).length);
        assertEquals(1, inbox(address("bcc")).length);
    }

    @Test
    void textAndTextWithCopy() throws Exception {
        // toWho takes two addresses, and each receives its own copy.
        perform(post("/uav/mail/text").param("subject", "起飞通知").param("content", "无人机已起飞")
                .param("toWho", address("a"), address("b")))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").doesNotExist());
        perform(post("/uav/mail/text/cc/bcc").param("subject", "降落通知").param("content", "无人机已降落")
                .param("toWho", address("a")).param("ccPeoples", address("c")))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").doesNotExist());

        Message[] a = inbox(address("a"));
        // Mailbox a receives both mails, and the first one is the plain-text departure message,
        // whose string content is trimmed before comparing.
        assertEquals(2, a.length);
        assertEquals("无人机已起飞", ((String) a[0].getContent()).trim());
        assertEquals(1, inbox(address("b")).length);
        Message[] c = inbox(address("c"));
        assertEquals("降落通知", c[0].getSubject());
        assertEquals(address("c"), ((InternetAddress) c[0].getRecipients(Message.RecipientType.CC)[0]).getAddress());
    }

    @Test
    void html() throws Exception {
        perform(post("/uav/mail/html").param("subject", "告警").param("content", "<h1>电量低</h1>")
                .param("toWho", address("html")))
                .andExpect(status().isOk()).andExpect(jsonPath("$.code").doesNotExist());

        Message mail = inbox(address("html"))[0];
        Multipart multipart = (Multipart) mail.getContent();
        // The HTML body sits one level deeper: the first part of the outer multipart is itself a
        // multipart, and its first part is the text/html body.
        Part body = ((Multipart) multipart.getBodyPart(0).getContent()).getBodyPart(0);
        assertTrue(body.isMimeType("text/html"));
        assertEquals("<h1>电量低</h1>", body.getContent());
    }
}
