/*
 * Tests permission and menu endpoints under /uav/permission and /uav/menu, sending requests
 * through MockMvc and checking stored state directly through the permission service. setUp logs
 * the admin in before each test. perform parses every response body as a JSON object, so code,
 * data and message can be read whatever the HTTP status. save creates an entry with a random name
 * and reads it back. One test builds a role and user through the services to show that disabling a
 * permission takes access away from a token obtained before the change.
 */
package com.garlania.uav.core.permission;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.permission.pojo.Permission;
import com.garlania.uav.core.permission.service.IPermissionService;
import com.garlania.uav.core.role.pojo.Role;
import com.garlania.uav.core.role.service.IRoleService;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.core.userrole.service.IUserRoleService;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.EncryptUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.lib.util.encode.EncodeUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class PermissionControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private IPermissionService permissionService;

    @Autowired
    private IRoleService roleService;

    @Autowired
    private IUserService userService;

    @Autowired
    private IUserRoleService userRoleService;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
    }

    /**
     * Decodes as UTF-8 because names and messages hold Chinese text; no Accept header is set,
     * unlike the other test classes.
     */
    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request.header("x-auth-token", token)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 经 POST 新增，按名称查回
     */
    private Permission save(String path, String... params) throws Exception {
        String name = "项" + StringUtil.uuid().substring(0, 8);
        MockHttpServletRequestBuilder request = post(path).param("name", name);
        // Extra params come as key/value pairs, e.g. ("parent", "110", "permission", code) adds
        // parent=110 and permission=code; an odd count throws at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        assertEquals(200, perform(request).getInteger("code"));
        JSONArray rows = perform(get("/uav/permission/list").param("name", name)).getJSONObject("data")
                .getJSONArray("rows");
        // Exactly one row guards against a random name already in use, which would return the
        // wrong entry.
        assertEquals(1, rows.size());
        return rows.getObject(0, Permission.class);
    }

    @Test
    void permissionCrudAndCodeCheck() throws Exception {
        String code = "test:" + StringUtil.uuid();
        Permission permission = save("/uav/permission", "parent", "110", "permission", code);
        assertEquals(code, perform(get("/uav/permission/" + permission.getId())).getJSONObject("data")
                .getString("permission"));
        // The code check reports true for the taken code without an id and false when the entry's
        // own id is passed.
        assertTrue(perform(get("/uav/permission/check/code").param("permissionCode", code)).getBoolean("data"));
        assertFalse(perform(get("/uav/permission/check/code").param("id", permission.getId())
                .param("permissionCode", code)).getBoolean("data"));

        perform(put("/uav/permission").param("id", permission.getId()).param("name", "改名"));
        // Read through the service instead of HTTP, so the check sees the stored row directly.
        assertEquals("改名", permissionService.selectByKey(permission.getId()).getName());

        assertEquals(200, perform(delete("/uav/permission/" + permission.getId())).getInteger("code"));
        // After deletion the service returns null for the key.
        assertNull(permissionService.selectByKey(permission.getId()));
        Permission other = save("/uav/permission", "parent", "110");
        perform(post("/uav/permission/batch/delete").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Arrays.asList(other.getId()))));
        assertNull(permissionService.selectByKey(other.getId()));
    }

    /**
     * 以令牌查询用户列表，返回应答码与消息
     */
    private JSONObject userList(String own) throws Exception {
        return JSON.parseObject(mockMvc.perform(get("/uav/user/list").header("x-auth-token", own)).andReturn()
                .getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    @Test
    void aDisabledPermissionNoLongerGrants() throws Exception {
        // 新角色只持有一条新的“查询用户”权限，其用户登录取得令牌
        Permission query = save("/uav/permission", "parent", "110", "permission", "user-rights:user:query");
        Role role = new Role();
        role.setRoleName("r" + StringUtil.uuid().substring(0, 8));
        role.setRoleState((short) 1);
        roleService.save(role);
        roleService.batchGrant(role.getId(), Arrays.asList(query.getId()));
        User user = new User();
        user.setLoginName("u" + StringUtil.uuid().substring(0, 12));
        // The salt is stored hex-encoded while the password is hashed with the raw salt bytes;
        // login must reproduce that hash from the plain password given below.
        byte[] salt = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
        user.setSalt(EncodeUtil.encodeHex(salt));
        user.setLoginPass(SecurityUtil.encryptBySHA256("Query@123", salt));
        userService.save(user);
        // Links the user to the role that holds only the new permission.
        userRoleService.batchSave(user.getId(), Arrays.asList(role.getId()));
        // The token comes from the login response's x-auth-token header and is then used unchanged
        // for all three list calls.
        String own = TestLogin.login(mockMvc, securityConfig.getSysPublicKey(), user.getLoginName(), "Query@123")
                .getResponse().getHeader("x-auth-token");

        // While the permission is enabled, the user's token may list users.
        assertEquals(200, userList(own).getInteger("code"));
        // Disabled through the menu enable route even though the entry was created as a
        // permission; the refusal message is then expected to name the permission code.
        perform(get("/uav/menu/enable").param("id", query.getId()).param("state", "0"));
        assertTrue(userList(own).getString("message").contains("user-rights:user:query"));
        // Enabling again restores access for the same token, so the test expects permissions to be
        // checked per request and not fixed at login.
        perform(get("/uav/menu/enable").param("id", query.getId()).param("state", "1"));
        assertEquals(200, userList(own).getInteger("code"));
    }

    @Test
    void menus() throws Exception {
        // A menu and one child under it; paging by the menu as parent must report exactly that
        // child.
        Permission menu = save("/uav/menu", "path", "/test/" + StringUtil.uuid());
        Permission child = save("/uav/menu", "parent", menu.getId(), "path", "/test/" + StringUtil.uuid());
        assertEquals(1, perform(get("/uav/menu/paging").param("parent", menu.getId())).getJSONObject("data")
                .getIntValue("total"));
        assertTrue(perform(get("/uav/menu/parents")).getJSONArray("data").stream()
                .anyMatch(item -> menu.getId().equals(((JSONObject) item).getString("id"))));
        // The same name reports true under the child's real parent and false under another parent,
        // so the check is scoped per parent.
        assertTrue(perform(get("/uav/menu/check/name").param("name", child.getName()).param("pId", menu.getId()))
                .getBoolean("data"));
        assertFalse(perform(get("/uav/menu/check/name").param("name", child.getName()).param("pId", "110"))
                .getBoolean("data"));

        perform(put("/uav/menu").param("id", child.getId()).param("name", "子菜单"));
        perform(get("/uav/menu/enable").param("id", child.getId()).param("state", "0"));
        perform(get("/uav/menu/close/nav").param("id", child.getId()).param("state", "1"));
        perform(get("/uav/menu/visible").param("id", child.getId()).param("state", "0"));
        Permission changed = permissionService.selectByKey(child.getId());
        assertEquals("子菜单", changed.getName());
        // Expected after the three toggles: state 0, closeNav 1, visible 0.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(changed.getState().intValue(),
                changed.getCloseNav().intValue(), changed.getVisible().intValue()));

        // Opening the child and then its parent must leave only the parent open, with the child's
        // flag reset to 0.
        perform(get("/uav/menu/open").param("id", child.getId()).param("state", "1"));
        perform(get("/uav/menu/open").param("id", menu.getId()).param("state", "1"));
        assertEquals(1, permissionService.selectByKey(menu.getId()).getOpen().intValue());
        assertEquals(0, permissionService.selectByKey(child.getId()).getOpen().intValue());

        // Deleting the parent menu also removes its child.
        assertEquals(200, perform(delete("/uav/menu/" + menu.getId())).getInteger("code"));
        assertNull(permissionService.selectByKey(child.getId()));
        Permission other = save("/uav/menu", "path", "/test/" + StringUtil.uuid());
        perform(post("/uav/menu/batch/delete").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Arrays.asList(other.getId()))));
        assertNull(permissionService.selectByKey(other.getId()));
    }

    @Test
    void updatingAChildMenuClearsItsRedirect() throws Exception {
        Permission menu = save("/uav/menu", "path", "/test/" + StringUtil.uuid());
        Permission child = save("/uav/menu", "parent", menu.getId(), "redirect", "/test/old");
        perform(put("/uav/menu").param("id", child.getId()).param("parent", menu.getId()).param("name", "子菜单"));
        assertTrue(StringUtil.isEmpty(permissionService.selectByKey(child.getId()).getRedirect()));
    }
}
