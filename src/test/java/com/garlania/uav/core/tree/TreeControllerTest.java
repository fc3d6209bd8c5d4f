/*
 * Checks the tree endpoints, which return flat node arrays under "data" whose nodes point to their
 * parent through "pId". Each test logs in as admin first. perform sends the token and unwraps the
 * "data" array, and values pulls one key from every node so whole lists can be compared in order.
 * Organizations are created through the service with random short names so runs do not clash.
 * Grants are saved directly through their services before the grant tree is queried.
 */
package com.garlania.uav.core.tree;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.organization.pojo.Organization;
import com.garlania.uav.core.organization.service.IOrganizationService;
import com.garlania.uav.core.permission.service.IPermissionService;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;
import com.garlania.uav.core.userdevicegrant.service.IUserDeviceGrantService;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;
import com.garlania.uav.core.userorggrant.service.IUserOrgGrantService;
import com.garlania.uav.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class TreeControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private IPermissionService permissionService;

    @Autowired
    private IOrganizationService organizationService;

    @Autowired
    private IUserOrgGrantService userOrgGrantService;

    @Autowired
    private IUserDeviceGrantService userDeviceGrantService;

    private String token;

    @BeforeEach
    void setUp() throws Exception {
        token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
    }

    /**
     * Parses the body as UTF-8 and expects it to hold a "data" array. Only that array is returned,
     * so callers never see the response code.
     */
    private JSONArray perform(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request.header("x-auth-token", token)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8)).getJSONArray("data");
    }

    /**
     * Keeps node order, so an equality check on the result also checks the order in which the
     * endpoint returns nodes.
     */
    private List<String> values(JSONArray nodes, String key) {
        return nodes.stream().map(node -> ((JSONObject) node).getString(key)).collect(Collectors.toList());
    }

    /**
     * Saves an organization under the given parent (null for a root) with an empty parents string
     * and a random six-character suffix on its short name. It returns what save returns, and later
     * calls use that id as a parent.
     */
    private Organization org(Long parent) {
        Organization org = new Organization();
        org.setParent(parent);
        org.setParents("");
        org.setShortName("组织" + StringUtil.uuid().substring(0, 6));
        return organizationService.save(org);
    }

    @Test
    void permissionTrees() throws Exception {
        // The full tree must hold one node per permission known to the service, and at least one
        // node must have the parent id "100".
        JSONArray all = perform(get("/uav/tree/permission"));
        assertEquals(permissionService.selectAll().size(), all.size());
        assertTrue(values(all, "pId").contains("100"));
        // For role 1 the tree must have the same number of nodes as the full tree, and every node
        // must be marked checked.
        JSONArray checked = perform(get("/uav/tree/role/permission").param("roleId", "1"));
        assertEquals(all.size(), checked.size());
        assertTrue(checked.stream().allMatch(node -> ((JSONObject) node).getBooleanValue("checked")));
    }

    @Test
    void orgAndDeviceGrantTrees() throws Exception {
        Organization root = org(null);
        Organization child = org(root.getId());
        Organization grandChild = org(child.getId());
        // With includeChild, asking for the child returns the child and then the grandchild; the
        // root above it is left out.
        JSONArray orgs = perform(get("/uav/tree/org").param("orgId", String.valueOf(child.getId()))
                .param("includeChild", "true"));
        assertEquals(Arrays.asList(String.valueOf(child.getId()), String.valueOf(grandChild.getId())), values(orgs, "id"));

        // A random user id keeps these grants apart from any grants saved by other tests.
        String userId = StringUtil.uuid();
        UserOrgGrant orgGrant = new UserOrgGrant();
        orgGrant.setUserId(userId);
        orgGrant.setOrgId(child.getId());
        // The org grant is on the child and the device grant below is on the root, so the grant
        // tree under the root shows both kinds of node.
        userOrgGrantService.save(orgGrant);
        UserDeviceGrant deviceGrant = new UserDeviceGrant();
        deviceGrant.setUserId(userId);
        deviceGrant.setOrgId(root.getId());
        deviceGrant.setDeviceId("UAV-1");
        userDeviceGrantService.save(deviceGrant);
        // Grant-tree node ids carry a type prefix, "o" for an organization and "d" for a device,
        // so the root is asked for as "o" + id.
        JSONArray nodes = perform(get("/uav/tree/device/grant").param("userId", userId).param("id", "o" + root.getId()));
        // The expected order is the granted child org "o<childId>" first, then the device "dUAV-1"
        // that was granted on the root.
        assertEquals(Arrays.asList("o" + child.getId(), "dUAV-1"), values(nodes, "id"));
        assertEquals(Arrays.asList("o", "d"), values(nodes, "type"));
        // The device node's pId is the root's prefixed id, so a device hangs under the
        // organization it was granted on.
        assertEquals("o" + root.getId(), values(nodes, "pId").get(1));
    }
}
