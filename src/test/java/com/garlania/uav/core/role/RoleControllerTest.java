/*
 * Tests role endpoints under /uav/role and the role permission tree under
 * /uav/tree/role/permission, checking stored state through the role service. setUp logs the admin
 * in before each test, and perform parses each response body as UTF-8 JSON so the code inside the
 * body can be asserted. saveRole creates a role with a random name and reads it back. The tests
 * cover create, read, update, delete, the name and code checks, the state toggle, refusal for a
 * role saved outside the controller, and granting then revoking permissions.
 */
package com.garlania.uav.core.role;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.role.pojo.Role;
import com.garlania.uav.core.role.service.IRoleService;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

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
class RoleControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private IRoleService roleService;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
    }

    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request.header("x-auth-token", token)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 经 POST /uav/role 新增角色，按名称查回
     */
    private Role saveRole() throws Exception {
        String name = "角色" + StringUtil.uuid().substring(0, 8);
        assertEquals(200, perform(post("/uav/role").param("roleName", name).param("roleCode", "c-" + name))
                .getInteger("code"));
        JSONArray rows = perform(get("/uav/role/list").param("roleName", name)).getJSONObject("data")
                .getJSONArray("rows");
        assertEquals(1, rows.size());
        return rows.getObject(0, Role.class);
    }

    /**
     * Returns the ids of the tree nodes marked checked, in tree order; the grant test compares
     * against ordered lists, so that order matters.
     */
    private List<String> checked(String roleId) throws Exception {
        JSONArray tree = perform(get("/uav/tree/role/permission").param("roleId", roleId)).getJSONArray("data");
        return tree.stream().map(node -> (JSONObject) node).filter(node -> node.getBooleanValue("checked"))
                .map(node -> node.getString("id")).collect(Collectors.toList());
    }

    @Test
    void crudChecksAndState() throws Exception {
        Role role = saveRole();
        assertEquals(role.getRoleName(), perform(get("/uav/role/" + role.getId())).getJSONObject("data")
                .getString("roleName"));
        // The name check reports true for a name already in use.
        assertTrue(perform(get("/uav/role/check/name").param("roleName", role.getRoleName())).getBoolean("data"));
        // Passing the role's own id makes its own code report false, so a role is not counted
        // against itself.
        assertFalse(perform(get("/uav/role/check/code").param("id", role.getId()).param("roleCode", role.getRoleCode()))
                .getBoolean("data"));

        perform(put("/uav/role").param("id", role.getId()).param("roleName", role.getRoleName() + "改"));
        assertEquals(role.getRoleName() + "改", roleService.selectByKey(role.getId()).getRoleName());
        // The state parameter here is roleState, not state as on the menu routes.
        perform(get("/uav/role/enable").param("id", role.getId()).param("roleState", "0"));
        assertEquals(0, roleService.selectByKey(role.getId()).getRoleState().intValue());

        assertEquals(200, perform(delete("/uav/role/" + role.getId())).getInteger("code"));
        assertNull(roleService.selectByKey(role.getId()));
        Role first = saveRole();
        Role second = saveRole();
        // Both roles go in one batch; checking only the second shows that the whole list was
        // processed, not just its first id.
        assertEquals(200, perform(post("/uav/role/batch/delete").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Arrays.asList(first.getId(), second.getId())))).getInteger("code"));
        assertNull(roleService.selectByKey(second.getId()));
    }

    @Test
    void enablingARoleOfAnotherCreatorIsRefused() throws Exception {
        // Saved through the service directly, bypassing the controller.
        Role role = new Role();
        role.setRoleName("他人" + StringUtil.uuid().substring(0, 8));
        role.setRoleState((short) 1);
        roleService.save(role);
        // The admin's enable call is refused with 403 in the body code, and the stored state stays
        // at 1.
        assertEquals(403, perform(get("/uav/role/enable").param("id", role.getId()).param("roleState", "0"))
                .getInteger("code"));
        assertEquals(1, roleService.selectByKey(role.getId()).getRoleState().intValue());
    }

    @Test
    void grantAndRevoke() throws Exception {
        Role role = saveRole();
        JSONObject rel = new JSONObject();
        rel.put("roleId", role.getId());
        // Grants two permission ids in one call; the checked tree must then list exactly those
        // two.
        rel.put("permissions", Arrays.asList("110", "114"));
        assertEquals(200, perform(post("/uav/role/permission/grant").contentType(MediaType.APPLICATION_JSON)
                .content(rel.toJSONString())).getInteger("code"));
        assertEquals(Arrays.asList("110", "114"), checked(role.getId()));

        // Revoking one of the two must leave the other still checked.
        rel.put("permissions", Collections.singletonList("114"));
        assertEquals(200, perform(post("/uav/role/permission/revoke").contentType(MediaType.APPLICATION_JSON)
                .content(rel.toJSONString())).getInteger("code"));
        assertEquals(Collections.singletonList("110"), checked(role.getId()));
    }
}
