/*
 * Exercises the user endpoints end to end as the admin: create, update, delete, batch delete,
 * uniqueness checks, detail, list, export, permissions, password change and reset, avatar, lock
 * and the online list. It also tests IP whitelist matching directly in the service. Before each
 * test it logs in and writes a mail setting into Redis. Users are created over HTTP by saveUser
 * and then checked through the services. mails reads a recipient's inbox over IMAP so the test can
 * recover mailed passwords.
 */
package com.garlania.uav.core.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.base.dictionary.pojo.Dictionary;
import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;
import com.garlania.uav.core.userdevicegrant.service.IUserDeviceGrantService;
import com.garlania.uav.core.userorg.service.IUserOrgService;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;
import com.garlania.uav.core.userorggrant.service.IUserOrgGrantService;
import com.garlania.uav.core.userrole.service.IUserRoleService;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.CryptoUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class UserControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private IUserService userService;

    @Autowired
    private IUserRoleService userRoleService;

    @Autowired
    private IUserOrgService userOrgService;

    @Autowired
    private IUserOrgGrantService userOrgGrantService;

    @Autowired
    private IUserDeviceGrantService userDeviceGrantService;

    @Autowired
    private IRedisService<String, String> redisService;

    @Autowired
    private IDictionaryService dictionaryService;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        // 新用户的密码经邮件（本机GreenMail）发出，邮件配置来自系统设置缓存
        JSONObject setting = new JSONObject();
        setting.put("smtpServer", "127.0.0.1");
        setting.put("smtpPort", 3465);
        setting.put("emailAccount", "uav@127.0.0.1");
        setting.put("emailPassword",
                Base64.encodeBase64String(CryptoUtil.aesEncryptToBytes("uav", IConstants.DECRYPT_KEY)));
        // Written straight into Redis, this replaces any setting stored earlier, for example by
        // the setting tests, so each test starts with the same mail config. The mail password is
        // AES-encrypted under DECRYPT_KEY and Base64-encoded.
        redisService.set(CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.SYS_SETTING.getPrefix(),
                setting.toJSONString());
    }

    /**
     * Returns the raw response so callers can read bytes, as for the export, as well as JSON. The
     * token is a parameter so a test can act as a user other than the admin.
     */
    private MockHttpServletResponse response(MockHttpServletRequestBuilder request, String token) throws Exception {
        return mockMvc.perform(request.header("x-auth-token", token)).andReturn().getResponse();
    }

    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        return perform(request, token);
    }

    /**
     * Parses the UTF-8 body as one JSON object; the one-argument form above uses the admin token.
     */
    private JSONObject perform(MockHttpServletRequestBuilder request, String token) throws Exception {
        return JSON.parseObject(response(request, token).getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 经 POST /uav/user 新增一个用户，持有种子角色
     */
    private User saveUser(String password) throws Exception {
        // "u" plus twelve characters of a uuid gives a unique login name. The email and device id
        // are built from it, so they are unique too.
        String name = "u" + StringUtil.uuid().substring(0, 12);
        JSONObject user = new JSONObject();
        user.put("loginName", name);
        user.put("loginPass", password);
        user.put("nickname", "测试用户");
        user.put("email", name + "@127.0.0.1");
        // The mobile number is "139" followed by nanoTime mod 100000000. For example, 123456789012
        // gives "13956789012". A remainder with leading zeros yields a shorter number.
        user.put("mobile", "139" + System.nanoTime() % 100000000);
        // The tests later check exactly these values: role ids ["1"], org ids [7], one org grant
        // and one device grant "UAV-" + login name.
        user.put("roles", Collections.singletonList("1"));
        user.put("userOrgList", Collections.singletonList(Collections.singletonMap("orgId", 7)));
        user.put("userOrgGrant", Collections.singletonList(Collections.singletonMap("orgId", 7)));
        JSONObject device = new JSONObject();
        device.put("orgId", 7);
        device.put("deviceId", "UAV-" + name);
        user.put("userDeviceGrant", Collections.singletonList(device));
        assertEquals(200, perform(post("/uav/user").contentType(MediaType.APPLICATION_JSON).content(user.toJSONString()))
                .getInteger("code"));
        // The user is reloaded from the service so callers see the stored salt, the hashed
        // password and the id, none of which the request held.
        return userService.queryUserByLoginName(name);
    }

    /**
     * 本机GreenMail（IMAP 127.0.0.1:3143）中收件人的邮件正文
     */
    private List<String> mails(String address) throws Exception {
        // Plain IMAP on local port 3143, logging in with the address as both user name and
        // password.
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("127.0.0.1", 3143, address, address);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        List<String> bodies = new ArrayList<>();
        for (Message message : inbox.getMessages()) {
            // Bodies are trimmed so callers can test how they end; they are listed in inbox order,
            // and the reset test relies on that order.
            bodies.add(message.getContent().toString().trim());
        }
        store.close();
        return bodies;
    }

    /**
     * Returns the x-auth-token header of the login response. Tests use assertNull on it to show
     * that a password no longer works.
     */
    private String login(String loginName, String password) throws Exception {
        return TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), loginName, password).getResponse()
                .getHeader("x-auth-token");
    }

    @Test
    void saveUpdateAndDelete() throws Exception {
        User user = saveUser("Save@123");
        // The stored password is SHA-256 of the plain text with the hex-decoded salt, so the check
        // recomputes it from the stored salt.
        assertEquals(SecurityUtil.encryptBySHA256("Save@123", EncodeUtil.decodeHex(user.getSalt())), user.getLoginPass());
        assertEquals(Collections.singletonList("1"), userRoleService.queryRoleIdsByUser(user.getId()));
        assertEquals(Collections.singletonList(7L), userOrgService.queryOrgByUser(user.getId()));
        // The grant lookups use a probe object with only userId set, which matches every grant of
        // this user.
        UserOrgGrant orgGrant = new UserOrgGrant();
        orgGrant.setUserId(user.getId());
        assertEquals(1, userOrgGrantService.select(orgGrant).size());
        UserDeviceGrant deviceGrant = new UserDeviceGrant();
        deviceGrant.setUserId(user.getId());
        assertEquals("UAV-" + user.getLoginName(), userDeviceGrantService.select(deviceGrant).get(0).getDeviceId());
        assertNotNull(login(user.getLoginName(), "Save@123"));

        // The update sends only id and nickname.
        JSONObject update = new JSONObject();
        update.put("id", user.getId());
        update.put("nickname", "改名");
        assertEquals(200, perform(put("/uav/user").contentType(MediaType.APPLICATION_JSON).content(update.toJSONString()))
                .getInteger("code"));
        assertEquals("改名", userService.selectByKey(user.getId()).getNickname());
        // No roles were sent with the update, and afterwards the user has none.
        assertTrue(userRoleService.queryRolesByUser(user.getId()).isEmpty());

        assertEquals(200, perform(delete("/uav/user/" + user.getId())).getInteger("code"));
        assertNull(userService.selectByKey(user.getId()));

        User first = saveUser("Batch@123");
        User second = saveUser("Batch@123");
        // Batch delete takes a JSON array of ids. Afterwards the first user is gone and the second
        // has no roles left.
        assertEquals(200, perform(post("/uav/user/batch/delete").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Arrays.asList(first.getId(), second.getId())))).getInteger("code"));
        assertNull(userService.selectByKey(first.getId()));
        assertTrue(userRoleService.queryRolesByUser(second.getId()).isEmpty());
    }

    @Test
    void queries() throws Exception {
        User user = saveUser("Query@123");
        // With only a name the check returns true for a name in use. Passing the owner's own id as
        // well gives false for the same name.
        assertTrue(perform(get("/uav/user/check/loginName").param("loginName", user.getLoginName())).getBoolean("data"));
        assertFalse(perform(get("/uav/user/check/loginName").param("id", user.getId())
                .param("loginName", user.getLoginName())).getBoolean("data"));
        assertTrue(perform(get("/uav/user/check/mobile").param("mobile", user.getMobile())).getBoolean("data"));
        assertTrue(perform(get("/uav/user/check/email").param("email", user.getEmail())).getBoolean("data"));

        JSONObject detail = perform(get("/uav/user/" + user.getId())).getJSONObject("data");
        assertEquals(user.getLoginName(), detail.getString("loginName"));
        // The detail view must not expose loginPass or salt.
        assertFalse(detail.containsKey("loginPass") || detail.containsKey("salt"));
        assertEquals(TestLogin.ADMIN, perform(get("/uav/user/current")).getJSONObject("data").getString("loginName"));

        JSONObject list = perform(get("/uav/user/list").param("loginName", user.getLoginName())).getJSONObject("data");
        // Filtering by the unique login name must match exactly one row.
        assertEquals(1, list.getIntValue("total"));
        MockHttpServletResponse export = response(get("/uav/user/export"), token);
        // The export body must start with "PK", the zip signature that xlsx files begin with.
        assertEquals("PK", new String(export.getContentAsByteArray(), 0, 2, StandardCharsets.ISO_8859_1));

        JSONObject permission = perform(get("/uav/user/permission")).getJSONObject("data");
        // For the admin, the first menu must have path "/system" and the first role must have id
        // "1".
        assertEquals("/system", permission.getJSONArray("menus").getJSONObject(0).getString("path"));
        assertEquals("1", permission.getJSONArray("roles").getJSONObject(0).getString("id"));
        assertTrue(perform(get("/uav/user/visible/roles")).getJSONArray("data").stream()
                .anyMatch(role -> "1".equals(((JSONObject) role).getString("id"))));
        assertEquals("1", perform(get("/uav/user/" + user.getId() + "/roles")).getJSONArray("data").getString(0));
    }

    @Test
    void passwordsLockAvatarAndOnline() throws Exception {
        User user = saveUser("Own@123");
        // own is the new user's token. checkOriginPass, updatePass and updateUserAvatar act on the
        // caller's own account through it.
        String own = login(user.getLoginName(), "Own@123");
        assertTrue(perform(get("/uav/user/checkOriginPass").param("originPass", "Own@123"), own).getBoolean("data"));
        assertFalse(perform(get("/uav/user/checkOriginPass").param("originPass", "other"), own).getBoolean("data"));
        perform(post("/uav/user/updatePass").param("password", "New@123"), own);
        // After updatePass the old password must fail and the new one must log in.
        assertNull(login(user.getLoginName(), "Own@123"));
        own = login(user.getLoginName(), "New@123");
        assertNotNull(own);
        assertEquals("a/b.png", perform(post("/uav/user/updateUserAvatar").param("avatar", "a/b.png"), own).getString("data"));
        assertEquals("a/b.png", userService.selectByKey(user.getId()).getHeadImg());

        // The admin resets the password; afterwards the previous password fails, and the new one
        // is known only from the mail.
        assertEquals(200, perform(get("/uav/user/resetPass/" + user.getId())).getInteger("code"));
        assertNull(login(user.getLoginName(), "New@123"));
        // 新建与重置时的密码邮件均已送达，重置后的密码可以登录
        List<String> mails = mails(user.getEmail());
        assertEquals(2, mails.size());
        // The first mail is the one sent at creation, and it ends with the initial password.
        assertTrue(mails.get(0).endsWith("Own@123"));
        // The reset password is the text after the last full-width colon '：' in the second mail.
        // For example, a body ending "...：Ab3x" gives "Ab3x".
        String reset = mails.get(1).substring(mails.get(1).lastIndexOf('：') + 1);
        assertNotNull(login(user.getLoginName(), reset));

        // Sending locked=0 must store 0 in the user's locked field.
        perform(get("/uav/user/lock").param("id", user.getId()).param("locked", "0"));
        assertEquals(0, userService.selectByKey(user.getId()).getLocked().intValue());
        // The online list is only checked for code 200.
        assertEquals(200, perform(get("/uav/user/online")).getInteger("code"));
    }

    @Test
    void ipWhitelistEntryOfAFullAddressMatchesOnlyThatAddress() {
        // Creates a dictionary with code IP_TABLES and one child entry holding 10.1.1.1. The entry
        // code gets a uuid so repeated runs do not collide.
        Dictionary table = new Dictionary();
        table.setName("IP白名单");
        table.setCode("IP_TABLES");
        dictionaryService.save(table);
        Dictionary entry = new Dictionary();
        entry.setName("地址");
        entry.setCode("IP" + StringUtil.uuid());
        entry.setParent(table.getId());
        entry.setValue("10.1.1.1");
        dictionaryService.save(entry);
        assertTrue(userService.validateIp(false, "10.1.1.1"));
        assertFalse(userService.validateIp(false, "10.1.1.12"));
    }
}
