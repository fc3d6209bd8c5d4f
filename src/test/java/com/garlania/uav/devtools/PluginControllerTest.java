/*
 * Takes the plugin endpoints through a full cycle: create, filtered list, update, read, export to
 * a spreadsheet, import it back, and delete. No auth header is sent on any request. perform
 * asserts code 200 on every JSON response. A nanoTime-based name keeps the name filters matching
 * only rows from this run.
 */
package com.garlania.uav.devtools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class PluginControllerTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Fails with the raw body as the message when code is not 200, so each step doubles as an
     * assertion.
     */
    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONObject json = JSON.parseObject(body);
        assertEquals(200, json.getIntValue("code"), body);
        return json;
    }

    @Test
    void pluginRoutes() throws Exception {
        // The nanoTime suffix makes the name unique per run, so the list total and the /all counts
        // only see this test's rows.
        String name = "plugin" + System.nanoTime();
        perform(post("/uav/plugin").param("name", name).param("version", "1.0"));
        JSONObject grid = perform(get("/uav/plugin/list").param("name", name)).getJSONObject("data");
        assertEquals(1, grid.getIntValue("total"));
        String id = grid.getJSONArray("rows").getJSONObject(0).getString("id");
        perform(put("/uav/plugin").param("id", id).param("version", "1.1"));
        assertEquals("1.1", perform(get("/uav/plugin/" + id)).getJSONObject("data").getString("version"));
        // /all with the name filter returns a plain array, which holds one matching plugin before
        // the import.
        assertEquals(1, perform(post("/uav/plugin/all").param("name", name)).getJSONArray("data").size());
        // 导出的表导入后再添一行
        byte[] excel = mockMvc.perform(post("/uav/plugin/export").param("name", name).header("exportFileName", "plugin"))
                .andReturn().getResponse().getContentAsByteArray();
        // The export is read through mockMvc directly because its body is a spreadsheet, not JSON.
        // The bytes go back as the multipart part "file" named plugin.xlsx with no content type.
        perform(multipart("/uav/plugin/import").file(new MockMultipartFile("file", "plugin.xlsx", null, excel)));
        // Two rows now match the name: the original and the imported copy.
        assertEquals(2, perform(post("/uav/plugin/all").param("name", name)).getJSONArray("data").size());
        perform(delete("/uav/plugin/" + id));
        // The delete is checked for code 200 by perform; afterwards a read of the id returns no
        // "data".
        assertNull(perform(get("/uav/plugin/" + id)).get("data"));
    }
}
