/*
 * Tests the organisation endpoints under /uav/org and the organisation tree under /uav/tree/org
 * through MockMvc, using an admin token fetched on the first call and reused. save creates an
 * organisation and reads its id back by short name, and the names get a nanoTime suffix so
 * repeated runs do not collide. One test covers the stored parents string, updates, the name
 * check, the tree and deleting a parent before and after its child.
 */
package com.garlania.uav.core.organization;

import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.security.SecurityConfig;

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
class OrganizationControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private SecurityConfig securityConfig;

    private String token;

    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        if (null == token) {
            token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        }
        return mockMvc.perform(request.header("x-auth-token", token).accept(MediaType.APPLICATION_JSON));
    }

    /**
     * Posts shortName and fullName (name plus a suffix), and parent only when given, then reads
     * the new id back from the list filtered by short name; a repeated name could return another
     * row.
     */
    private Long save(String name, Long parent) throws Exception {
        MockHttpServletRequestBuilder request = post("/uav/org").param("shortName", name).param("fullName", name + "全称");
        if (null != parent) {
            request.param("parent", parent.toString());
        }
        perform(request).andExpect(jsonPath("$.code").value(200));
        String body = perform(get("/uav/org/list").param("shortName", name)).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getLong("id");
    }

    @Test
    void organisationsAndTheirTree() throws Exception {
        String name = "org" + System.nanoTime();
        Long parent = save(name, null);
        Long child = save("子" + name, parent);
        // The child's parents string is the parent id followed by a comma, e.g. parent 42 gives
        // "42,".
        perform(get("/uav/org/" + child)).andExpect(jsonPath("$.data.parents").value(parent + ","));

        // The update sends the same parent again, and the parents string is expected to stay
        // unchanged.
        perform(put("/uav/org").param("id", child.toString()).param("parent", parent.toString()).param("fullName", "改" + name));
        perform(get("/uav/org/" + child)).andExpect(jsonPath("$.data.parents").value(parent + ","))
                .andExpect(jsonPath("$.data.fullName").value("改" + name));

        // Without an id the taken name reports true; with the parent's own id the same name
        // reports false, so an organisation is not counted against itself.
        perform(get("/uav/org/check/name").param("orgName", name)).andExpect(jsonPath("$.data").value(true));
        perform(get("/uav/org/check/name").param("id", parent.toString()).param("orgName", name)).andExpect(jsonPath("$.data").value(false));

        // With includeChild the tree holds both ids, returned as strings.
        perform(get("/uav/tree/org").param("orgId", parent.toString()).param("includeChild", "true"))
                .andExpect(jsonPath("$.data[*].id", hasItems(parent.toString(), child.toString())));

        // A parent that still has a child is refused with a code other than 200 and stays
        // readable.
        perform(post("/uav/org/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[" + parent + "]"))
                .andExpect(jsonPath("$.code").value(not(200)));
        perform(get("/uav/org/" + parent)).andExpect(jsonPath("$.data.id").value(parent));

        // Once the child is gone, the same batch delete succeeds and the parent no longer reads
        // back.
        perform(delete("/uav/org/" + child)).andExpect(jsonPath("$.code").value(200));
        perform(post("/uav/org/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[" + parent + "]"))
                .andExpect(jsonPath("$.code").value(200));
        perform(get("/uav/org/" + parent)).andExpect(jsonPath("$.data").doesNotExist());
    }
}
