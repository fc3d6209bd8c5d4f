/*
 * Issues tokens through the user service's own JWT generation instead of a login request, and
 * creates a user for a login name that has none. The admin token is built on first use and kept in
 * a static field. customize installs it as the default x-auth-token header for MockMvc requests
 * that carry none.
 */
package com.garlania.uav.core;

import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.util.EncryptUtil;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.MockMvcBuilderCustomizer;
import org.springframework.stereotype.Component;
import org.springframework.test.web.servlet.setup.ConfigurableMockMvcBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 测试令牌：由程序自身签发；未带 x-auth-token 的 MockMvc 请求默认以种子管理员的令牌访问
 */
@Component
public class TestTokens implements MockMvcBuilderCustomizer {

    /**
     * Static, so once built the admin token is reused by every instance in the same JVM.
     */
    private static String admin;

    @Autowired
    private IUserService userService;

    /**
     * 种子管理员的令牌
     */
    public synchronized String admin() {
        if (null == admin) {
            // Built lazily, on first use, so the user service is already injected when token()
            // runs.
            admin = token(TestLogin.ADMIN);
        }
        return admin;
    }

    /**
     * 指定登录名用户的令牌，用户不存在时先建立
     */
    public String token(String loginName) {
        User user = userService.queryUserByLoginName(loginName);
        if (null == user) {
            user = new User();
            user.setLoginName(loginName);
            // A new user gets only a login name and a random hex salt, with no password set.
            user.setSalt(EncodeUtil.encodeHex(EncryptUtil.generateSalt(IConstants.SALT_SIZE)));
            user = userService.save(user);
        }
        // The LoginUser takes the id, login name, locked flag and salt from the stored user, and
        // the remaining fields are left null, 0 or false.
        return userService.generateJwtToken(new LoginUser(user.getId(), user.getLoginName(), null, null,
                user.getLocked(), 0, null, null, null, false, user.getSalt()));
    }

    @Override
    public void customize(ConfigurableMockMvcBuilder<?> builder) {
        builder.defaultRequest(get("/").with(request -> {
            // Only a missing header is filled in, so a request that sets x-auth-token, even to an
            // empty string, keeps its own value.
            if (null == request.getHeader("x-auth-token")) {
                request.addHeader("x-auth-token", admin());
            }
            return request;
        }));
    }
}
