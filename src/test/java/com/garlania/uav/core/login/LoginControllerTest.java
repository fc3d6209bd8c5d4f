/*
 * Tests login, the captcha, failure counting and locking, token checks on protected routes, the
 * online list and logout against the running application. perform adds an x-auth-token header only
 * when a token is given, and body parses the answer as UTF-8 JSON. Users other than the seeded
 * admin are written directly with createUser, so each test has its own account with no role. login
 * and TestLogin.login both encrypt the credentials with the configured public key first.
 */
package com.garlania.uav.core.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.login.controller.LoginController;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.EncryptUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class LoginControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private IUserService userService;

    @Autowired
    private IRedisService<String, String> redisService;

    private MockHttpServletResponse perform(MockHttpServletRequestBuilder request, String token) throws Exception {
        // A null token sends no header at all, while an empty string still sends one, which the
        // route test uses to get a 401.
        if (null != token) {
            request.header("x-auth-token", token);
        }
        return mockMvc.perform(request).andReturn().getResponse();
    }

    private JSONObject body(MockHttpServletResponse response) throws Exception {
        return JSON.parseObject(response.getContentAsString(StandardCharsets.UTF_8));
    }

    private JSONObject login(String loginName, String password) throws Exception {
        MvcResult result = TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), loginName, password);
        return body(result.getResponse());
    }

    /**
     * 直接写入一个没有角色的用户
     */
    private User createUser(String password) {
        User user = new User();
        // The login name is "u" plus the first 12 characters of a random UUID string, which keeps
        // it short and unlikely to clash across runs.
        user.setLoginName("u" + StringUtil.uuid().substring(0, 12));
        byte[] salt = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
        user.setSalt(EncodeUtil.encodeHex(salt));
        // The SHA-256 hash is computed from the raw salt bytes, while the user row keeps their hex
        // encoding.
        user.setLoginPass(SecurityUtil.encryptBySHA256(password, salt));
        return userService.save(user);
    }

    @Test
    void verifyCodeIsAnImage() throws Exception {
        MockHttpServletResponse response = perform(get("/uav/login/verifyCode"), null);
        assertEquals(200, response.getStatus());
        // The response bytes are decoded as an image, and its width is compared with the
        // configured captcha width.
        assertEquals(securityConfig.getVerifyCodeWidth(),
                ImageIO.read(new ByteArrayInputStream(response.getContentAsByteArray())).getWidth());
    }

    /**
     * 先取验证码图片，再带验证码登录管理员
     */
    private MockHttpServletResponse loginWithCaptcha(MockHttpSession session, boolean right) throws Exception {
        // Fetching the image in this session stores the expected code under KEY_CAPTCHA, which is
        // read before logging in.
        perform(get("/uav/login/verifyCode").session(session), null);
        String captcha = (String) session.getAttribute(LoginController.KEY_CAPTCHA);
        // The right code is sent in lower case, so the check is expected to ignore case; the wrong
        // one has a digit appended, so it can never equal the stored code.
        return perform(post("/uav/login").session(session)
                .param("loginName", TestLogin.encrypt(securityConfig.getSysPublicKey(), TestLogin.ADMIN))
                .param("password", TestLogin.encrypt(securityConfig.getSysPublicKey(), TestLogin.ADMIN_PASSWORD))
                .param("captcha", right ? captcha.toLowerCase() : captcha + "0"), null);
    }

    @Test
    void aCaptchaSentIsComparedWithTheImageOne() throws Exception {
        MockHttpSession session = new MockHttpSession();
        MockHttpServletResponse wrong = loginWithCaptcha(session, false);
        assertEquals(ErrorCode.PARAM_ERROR.getCode(), body(wrong).getInteger("code"));
        assertNull(wrong.getHeader("x-auth-token"));
        // The same session then fetches a fresh image and logs in with the right code, so the
        // earlier wrong attempt does not block it.
        assertNotNull(loginWithCaptcha(session, true).getHeader("x-auth-token"));
    }

    @Test
    void loginCountsFailuresLocksAndRefusesLocked() throws Exception {
        MvcResult admin = TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), TestLogin.ADMIN,
                TestLogin.ADMIN_PASSWORD);
        String token = admin.getResponse().getHeader("x-auth-token");
        assertEquals(TestLogin.ADMIN, JWT.decode(token).getClaim("loginName").asString());
        // The token comes back both in the header and as the body's data field, and its loginName
        // claim names the admin.
        assertEquals(token, body(admin.getResponse()).getString("data"));

        User user = createUser("Right@123");
        int limit = securityConfig.getLoginFailRetryNum();
        // With a limit of 5, attempts 1 to 4 each fail with NO_AUTH and raise the stored failure
        // count to 1, 2, 3 and 4 in turn.
        for (int i = 1; i < limit; i++) {
            assertEquals(ErrorCode.NO_AUTH.getCode(), login(user.getLoginName(), "wrong").getInteger("code"));
            assertEquals(i, userService.getFailLoginCount(user.getLoginName()));
        }
        // The attempt that reaches the limit is answered with a message about locking.
        JSONObject locking = login(user.getLoginName(), "wrong");
        assertTrue(locking.getString("message").contains("锁定"));
        assertEquals(0, userService.selectByKey(user.getId()).getLocked().intValue());

        MvcResult locked = TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), user.getLoginName(), "Right@123");
        // Once the account is locked, even the right password is refused with PARAM_ERROR and no
        // token header.
        assertEquals(ErrorCode.PARAM_ERROR.getCode(), body(locked.getResponse()).getInteger("code"));
        assertNull(locked.getResponse().getHeader("x-auth-token"));
    }

    @Test
    void routesNeedAGoodTokenAndThePermission() throws Exception {
        assertEquals(401, perform(get("/uav/user/current"), "").getStatus());
        assertEquals(401, perform(get("/uav/user/current"), "not-a-token").getStatus());
        // The forged token has a valid shape and a future expiry but is signed with a key the test
        // picks, so only the signature check can reject it.
        String forged = JWT.create().withClaim("loginName", TestLogin.ADMIN)
                .withExpiresAt(new Date(System.currentTimeMillis() + 60000)).sign(Algorithm.HMAC256("00ff00ff00ff00ff"));
        assertEquals(401, perform(get("/uav/user/current"), forged).getStatus());
        // 跨域预检请求不带令牌
        assertEquals(200, perform(options("/uav/user/current").header(HttpHeaders.ORIGIN, "http://localhost:8080")
                .header(HttpHeaders.ACCESS_CONTROL_REQUEST_METHOD, "GET"), "").getStatus());

        String token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        // 登录用户的ID由令牌决定，请求自带的user头不起作用
        JSONObject current = body(perform(get("/uav/user/current").header("user", "someone-else"), token));
        assertEquals(200, current.getInteger("code"));
        // The seeded admin is expected to have id "1", whatever the user header says.
        assertEquals("1", current.getJSONObject("data").getString("id"));

        User user = createUser("Plain@123");
        String plain = TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), user.getLoginName(), "Plain@123")
                .getResponse().getHeader("x-auth-token");
        // A user with no role can log in, but is refused the list, and the message names the
        // missing permission.
        JSONObject refused = body(perform(get("/uav/user/list"), plain));
        assertTrue(refused.getString("message").contains("user-rights:user:query"));
    }

    /**
     * 在线用户的登录名；应答不带盐
     */
    private List<String> online(String token) throws Exception {
        String answer = perform(get("/uav/user/online"), token).getContentAsString(StandardCharsets.UTF_8);
        // The raw answer is searched for the word salt, so no field of any online user may contain
        // it.
        assertFalse(answer.contains("salt"), answer);
        return JSON.parseObject(answer).getJSONArray("data").stream()
                .map(item -> ((JSONObject) item).getString("loginName")).collect(Collectors.toList());
    }

    @Test
    void logoutBlacklistsTheTokenAndLeavesTheOnlineList() throws Exception {
        // 黑名单按登录名和过期时间（秒）记录，故用单独的用户，不影响同一秒内管理员的令牌
        String admin = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        User user = createUser("Out@123");
        String token = TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), user.getLoginName(), "Out@123")
                .getResponse().getHeader("x-auth-token");
        // Both the admin and the new user are online before the logout.
        assertTrue(online(admin).containsAll(Arrays.asList(TestLogin.ADMIN, user.getLoginName())));
        assertEquals(200, body(perform(get("/uav/sys/logout"), token)).getInteger("code"));
        // Logout writes a blacklist entry to Redis under the key the user service derives from the
        // token.
        assertNotNull(redisService.get(userService.getTokenCacheKey(token, CacheNamespaceEnum.TOKEN_BLACKLIST.getPrefix())));
        // The blacklisted token is refused afterwards even though it has not expired.
        assertEquals(401, perform(get("/uav/user/current"), token).getStatus());
        List<String> after = online(admin);
        assertTrue(after.contains(TestLogin.ADMIN));
        // Only the user who logged out leaves the online list, and the admin, whose token reads
        // it, stays.
        assertFalse(after.contains(user.getLoginName()));
    }
}
