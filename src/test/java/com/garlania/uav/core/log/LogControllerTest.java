/*
 * Exercises the operation log controller and the two ways log rows are written: by the request
 * interceptor and by the aspect around annotated calls. Each test tags its rows with a fresh
 * operator or name from System.nanoTime. It reads ids back from the paging endpoint with idOf, or
 * queries rows through ILogService with a probe whose set fields act as filters. perform logs in
 * as the seeded admin on first use and reuses that token until a test clears it.
 */
package com.garlania.uav.core.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.garlania.uav.core.TestLogin;
import com.garlania.uav.core.log.pojo.OperationLog;
import com.garlania.uav.core.log.service.ILogService;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.LogUtil;

import java.util.List;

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
class LogControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ILogService logService;

    @Autowired
    private SecurityConfig securityConfig;

    private String token;

    private ResultActions perform(MockHttpServletRequestBuilder request) throws Exception {
        if (null == token) {
            token = TestLogin.admin(mockMvc, securityConfig.getSysPublicKey());
        }
        return mockMvc.perform(request.header("x-auth-token", token).accept(MediaType.APPLICATION_JSON));
    }

    private Long idOf(String body) {
        // Takes the id of the first row in a paged answer, and throws if the page is empty.
        return JSON.parseObject(body).getJSONObject("data").getJSONArray("rows").getJSONObject(0).getLong("id");
    }

    @Test
    void crudListPagingAndExport() throws Exception {
        String operator = "op" + System.nanoTime();
        perform(post("/uav/log").param("operator", operator).param("remark", "备注")).andExpect(jsonPath("$.code").value(200));
        // The fresh operator matches only the row just created, so the first paged row is that
        // row.
        Long id = idOf(perform(get("/uav/log/paging").param("operator", operator)).andReturn().getResponse().getContentAsString());

        perform(put("/uav/log").param("id", id.toString()).param("remark", operator + "改"));
        perform(get("/uav/log/" + id)).andExpect(jsonPath("$.data.remark").value(operator + "改"));
        // Filtering by the bare operator finds the row whose remark is now the operator plus a
        // suffix, so the remark filter matches part of the value.
        perform(get("/uav/log/list").param("remark", operator)).andExpect(jsonPath("$.data.rows[0].id").value(id));
        byte[] excel = perform(post("/uav/log/export").param("operator", operator).header("exportFileName", "log"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        assertThat(excel).isNotEmpty();

        // A second row with the same operator is added so that, once the first is deleted, the
        // paging query below still has a row to return.
        perform(post("/uav/log").param("operator", operator));
        perform(delete("/uav/log/" + id)).andExpect(jsonPath("$.code").value(200));
        Long other = idOf(perform(get("/uav/log/paging").param("operator", operator)).andReturn().getResponse().getContentAsString());
        // The batch endpoint takes a JSON array of ids, and afterwards no row for this operator
        // remains.
        perform(post("/uav/log/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[" + other + "]"));
        perform(get("/uav/log/paging").param("operator", operator)).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void levelsAndPackages() throws Exception {
        perform(get("/uav/log/show/level")).andExpect(jsonPath("$.code").value(200));
        // The package list includes the application class among its entries.
        perform(get("/uav/log/packages")).andExpect(jsonPath("$.data[*].name", hasItem("com.garlania.uav.UavApplication")));
        perform(get("/uav/log/set/level").param("level", "WARN").param("clazz", "com.garlania.uav.core.test"));
        assertThat(LogUtil.getLogLevel("com.garlania.uav.core.test")).isEqualTo("WARN");
    }

    @Test
    void interceptorRecordsEachRequestWithItsBody() throws Exception {
        // An id that no row has still gets code 200, and the interceptor records the request.
        perform(post("/uav/log/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[-7]"))
                .andExpect(jsonPath("$.code").value(200));
        OperationLog probe = new OperationLog();
        probe.setRequestUri("/uav/log/batch/delete");
        probe.setParam("[-7]");
        // The probe matches on URI and exact body, which earlier runs may also have written, so
        // the test takes the last row as this request's.
        List<OperationLog> rows = logService.select(probe);
        assertThat(rows).isNotEmpty();
        assertThat(rows.get(rows.size() - 1).getRequestStatus()).isEqualTo(200);
    }

    private List<OperationLog> rows(String remark, String param) {
        OperationLog probe = new OperationLog();
        probe.setRemark(remark);
        probe.setParam(param);
        return logService.select(probe);
    }

    @Test
    void aspectWritesOneRowPerSysLogCallOnSuccessAndFailure() throws Exception {
        int logins = rows("用户登录", null).size();
        // Clearing the token makes perform log in again, which should add exactly one login row.
        token = null;
        perform(get("/uav/log/show/level"));
        assertThat(rows("用户登录", null)).hasSize(logins + 1);

        String name = "logorg" + System.nanoTime();
        perform(post("/uav/org").param("shortName", name));
        Long parent = idOf(perform(get("/uav/org/list").param("shortName", name)).andReturn().getResponse().getContentAsString());
        // The child is created under the new parent, so the parent still has a child when the
        // batch delete below runs.
        perform(post("/uav/org").param("shortName", "子" + name).param("parent", parent.toString()));
        List<OperationLog> saved = rows("新增组织", null);
        assertThat(saved.get(saved.size() - 1).getOperationState()).isEqualTo(IConstants.SUCCESS);

        perform(post("/uav/org/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[" + parent + "]"));
        // The aspect stores the parameters followed by a semicolon, and since the parent id was
        // just created, only this call's row can match.
        List<OperationLog> refused = rows("删除组织", "[" + parent + "];");
        assertThat(refused).hasSize(1);
        assertThat(refused.get(0).getOperationState()).isEqualTo(IConstants.FAIL);
        // A failed call records the exception text as well as the FAIL state.
        assertThat(refused.get(0).getException()).isNotEmpty();
    }
}
