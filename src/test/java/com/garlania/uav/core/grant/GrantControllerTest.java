/*
 * Runs one create, read, update, search, export, import and delete sequence against both grant
 * controllers, which the test expects to share the same routes and parameters. Each run uses a
 * fresh user id from System.nanoTime, so rows from other runs never match the userId filter. All
 * requests go through perform, which logs in as the seeded admin once per test instance and sends
 * the token with a JSON Accept header.
 */
package com.garlania.uav.core.grant;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.security.SecurityConfig;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class GrantControllerTest {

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

    private JSONArray all(String path, String userId) throws Exception {
        // POST /all filtered by userId returns the matching rows directly under data, with no
        // paging wrapper.
        String body = perform(post(path + "/all").param("userId", userId)).andReturn().getResponse().getContentAsString();
        return JSON.parseObject(body).getJSONArray("data");
    }

    @ParameterizedTest
    @ValueSource(strings = {"/uav/userOrgGrant", "/uav/userDeviceGrant"})
    void grants(String path) throws Exception {
        String userId = "g" + System.nanoTime();
        // Both orgId and deviceId are sent so the same call fills either entity, and code 200
        // confirms the row was stored.
        perform(post(path).param("userId", userId).param("orgId", "5").param("deviceId", "d5")).andExpect(jsonPath("$.code").value(200));
        String id = all(path, userId).getJSONObject(0).getString("id");

        perform(put(path).param("id", id).param("orgId", "6"));
        perform(get(path + "/" + id)).andExpect(jsonPath("$.data.orgId").value(6)).andExpect(jsonPath("$.data.userId").value(userId));
        perform(get(path + "/list").param("userId", userId)).andExpect(jsonPath("$.data.total").value(1));
        perform(get(path + "/all")).andExpect(jsonPath("$.data[*].id", hasItem(id)));
        perform(get(path + "/exists/prop").param("prop", "userId").param("value", userId)).andExpect(jsonPath("$.data").value(true));
        // When the row's own id is given, the existence check leaves that row out, so the same
        // user id now counts as free.
        perform(get(path + "/exists/prop").param("id", id).param("prop", "userId").param("value", userId)).andExpect(jsonPath("$.data").value(false));
        perform(get(path + "/enableOrDisable").param("id", id).param("state", "0"));
        // The state 0 sent through enableOrDisable is stored and read back as 0.
        perform(get(path + "/" + id)).andExpect(jsonPath("$.data.state").value(0));

        byte[] excel = perform(post(path + "/export").param("userId", userId).header("exportFileName", "grant"))
                .andReturn().getResponse().getContentAsByteArray();
        // The exported bytes go straight back into import, so the exported row is saved again for
        // the same user.
        perform(multipart(path + "/import").file(new MockMultipartFile("file", "grant.xlsx", null, excel)))
                .andExpect(jsonPath("$.data.successList[0].userId").value(userId));
        // 导入的行已写入：原行之外多一行
        assertThat(all(path, userId)).hasSize(2);
        byte[] template = perform(post(path + "/template").param("items[0].name", "用户ID"))
                .andReturn().getResponse().getContentAsByteArray();
        // The template request names one column, and only a non-empty file is checked.
        assertThat(template).isNotEmpty();

        perform(delete(path + "/" + id)).andExpect(jsonPath("$.code").value(200));
        perform(post(path).param("userId", userId).param("orgId", "7"));
        perform(post(path).param("userId", userId).param("orgId", "8"));
        // The user now has three rows: the imported one, left after the original was deleted, and
        // the two added with orgId 7 and 8. Their ids go out as one JSON array.
        perform(post(path + "/batch/delete").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(all(path, userId).stream().map(row -> ((JSONObject) row).getString("id")).toArray())));
        // An empty result shows that every id in the array was deleted, not just the first.
        assertThat(all(path, userId)).isEmpty();
    }
}
