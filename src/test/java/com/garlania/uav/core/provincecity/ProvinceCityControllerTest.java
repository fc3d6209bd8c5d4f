/*
 * Tests the province and city endpoints under /uav/provinceCity through MockMvc, using an admin
 * token fetched on the first call. The single test creates a province under parent 0, reads its id
 * back by name, adds one city under it and renames the province. It then checks the province list,
 * the child list and the full list, and finally deletes the province and confirms it is gone from
 * the province list. The name gets a nanoTime suffix so repeated runs do not collide.
 */
package com.garlania.uav.core.provincecity;

import static org.hamcrest.Matchers.hasItem;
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
class ProvinceCityControllerTest {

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

    @Test
    void provinceAndCities() throws Exception {
        String province = "省" + System.nanoTime();
        // Parent 0 places the entry at the top level, where the province list is later expected to
        // include it.
        perform(post("/uav/provinceCity").param("parent", "0").param("name", province)).andExpect(jsonPath("$.code").value(200));
        String body = perform(get("/uav/provinceCity/list").param("name", province)).andReturn().getResponse().getContentAsString();
        // Takes the first row of the name-filtered list; the unique name makes that the province
        // just saved.
        String id = JSON.parseObject(body).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("id");

        perform(post("/uav/provinceCity").param("parent", id).param("name", "市" + province));
        perform(put("/uav/provinceCity").param("id", id).param("name", province + "改"));
        perform(get("/uav/provinceCity/" + id)).andExpect(jsonPath("$.data.name").value(province + "改"));
        perform(get("/uav/provinceCity/province")).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        // The new province has exactly one city, so the first child must be it.
        perform(get("/uav/provinceCity/parent/" + id + "/child")).andExpect(jsonPath("$.data[0].name").value("市" + province));
        perform(get("/uav/provinceCity/all")).andExpect(jsonPath("$.data[*].name", hasItem("市" + province)));

        perform(delete("/uav/provinceCity/" + id)).andExpect(jsonPath("$.code").value(200));
        // After the delete the province list must no longer hold the id.
        perform(get("/uav/provinceCity/province")).andExpect(jsonPath("$.data[*].id", not(hasItem(id))));
    }
}
