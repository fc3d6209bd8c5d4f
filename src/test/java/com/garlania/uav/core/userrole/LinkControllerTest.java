/*
 * Runs the same create, list, read, update and delete round trip, as the admin, against the
 * user-role and role-permission endpoints. crud works on any such link resource given its path and
 * two field names. It puts a random uuid in the first field so the list query finds exactly the
 * new row, then changes the second field, deletes the row and checks that it is gone.
 */
package com.garlania.uav.core.userrole;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * /userRole 与 /rolePermission 的增删改查
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class LinkControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
    }

    /**
     * Sends the admin token and parses the UTF-8 body. The HTTP status is not checked, only the
     * JSON "code" where a test asserts it.
     */
    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request.header("x-auth-token", token)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 新增、查询、修改、删除一条关联，first/second 为两个关联字段
     */
    private void crud(String path, String first, String second) throws Exception {
        String key = StringUtil.uuid();
        // The uuid in the first field makes the list filter return only the row just created; the
        // second field starts as "a".
        assertEquals(200, perform(post(path).param(first, key).param(second, "a")).getInteger("code"));
        JSONArray rows = perform(get(path + "/list").param(first, key)).getJSONObject("data").getJSONArray("rows");
        assertEquals(1, rows.size());
        String id = rows.getJSONObject(0).getString("id");

        // The update's own response is not checked; reading back "b" is the proof that it worked.
        perform(put(path).param("id", id).param(second, "b"));
        assertEquals("b", perform(get(path + "/" + id)).getJSONObject("data").getString(second));
        assertEquals(200, perform(delete(path + "/" + id)).getInteger("code"));
        // After the delete, a read of the same id must carry no "data".
        assertNull(perform(get(path + "/" + id)).get("data"));
    }

    @Test
    void userRoleCrud() throws Exception {
        crud("/uav/userRole", "userId", "roleId");
    }

    @Test
    void rolePermissionCrud() throws Exception {
        crud("/uav/rolePermission", "roleId", "permissionId");
    }
}
