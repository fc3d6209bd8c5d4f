/*
 * Exercises CRUD for protocols and for the field type, param and struct resources that hang off
 * them. perform asserts code 200 in the JSON body, and findOne asserts that a filtered list has
 * exactly one row, made unique by nanoTime in names. The second test builds the chain protocol,
 * field type, param, struct, checks the names joined into list rows, and then deletes the records
 * with children before the records they reference.
 */
package com.garlania.uav.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ProtocolControllerTest {

    @Autowired
    private MockMvc mockMvc;

    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        // Decodes the body explicitly as UTF-8 so the Chinese names compare correctly whatever
        // charset the mock response reports.
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONObject json = JSON.parseObject(body);
        // Checks the code inside the body instead of the HTTP status, and passes the whole body as
        // the failure message.
        assertEquals(200, json.getIntValue("code"), body);
        return json;
    }

    private JSONObject findOne(String path, String prop, String value) throws Exception {
        JSONObject grid = perform(get(path + "/list").param(prop, value)).getJSONObject("data");
        // A total other than 1 means the filter matched stale rows or none, and the test fails
        // here before reading row 0.
        assertEquals(1, grid.getIntValue("total"));
        return grid.getJSONArray("rows").getJSONObject(0);
    }

    @Test
    void protocolRoutes() throws Exception {
        String name = "协议" + System.nanoTime();
        perform(post("/uav/protocol").param("name", name).param("code", "P1"));
        String id = findOne("/uav/protocol", "name", name).getString("id");
        // Saved records get 32-character ids.
        assertEquals(32, id.length());
        // The update sends only id and version.
        perform(put("/uav/protocol").param("id", id).param("version", "2.0"));
        assertEquals("2.0", perform(get("/uav/protocol/" + id)).getJSONObject("data").getString("version"));
        assertTrue(perform(get("/uav/protocol/all")).getJSONArray("data").size() > 0);
        assertTrue(perform(get("/uav/protocol/exists/prop").param("prop", "name").param("value", name)).getBooleanValue("data"));
        // enableOrDisable answers 1 in data for this single id.
        assertEquals(1, perform(get("/uav/protocol/enableOrDisable").param("id", id).param("state", "0")).getIntValue("data"));
        perform(delete("/uav/protocol/" + id));
        // A deleted record still answers code 200, with a null data field.
        assertNull(perform(get("/uav/protocol/" + id)).get("data"));
    }

    @Test
    void protocolParamListJoinsProtocolAndFieldType() throws Exception {
        String tag = String.valueOf(System.nanoTime());
        perform(post("/uav/protocol").param("name", "协议" + tag));
        String protocolId = findOne("/uav/protocol", "name", "协议" + tag).getString("id");
        // The field type is saved with a byteLength of 2.
        perform(post("/uav/protocolParamFieldType").param("name", "uint16" + tag).param("byteLength", "2"));
        String typeId = findOne("/uav/protocolParamFieldType", "name", "uint16" + tag).getString("id");
        assertTrue(perform(get("/uav/protocolParamFieldType/all")).getJSONArray("data").size() > 0);

        // The param references the protocol and the field type by their ids.
        perform(post("/uav/protocolParam").param("protocolId", protocolId).param("name", "高度").param("fieldTypeId", typeId).param("sort", "1"));
        JSONObject param = findOne("/uav/protocolParam", "protocolId", protocolId);
        // List rows carry protocolName and fieldTypeName, taken from the referenced protocol and
        // field type rather than sent in the save.
        assertEquals("协议" + tag, param.getString("protocolName"));
        assertEquals("uint16" + tag, param.getString("fieldTypeName"));

        // The struct hangs off the param through paramId and reuses the same field type.
        perform(post("/uav/protocolParamStruct").param("paramId", param.getString("id")).param("name", "高位").param("fieldTypeId", typeId));
        String structId = findOne("/uav/protocolParamStruct", "paramId", param.getString("id")).getString("id");
        assertEquals("高位", perform(get("/uav/protocolParamStruct/" + structId)).getJSONObject("data").getString("name"));

        // Batch deletes take a JSON array of ids. Structs go first, then params, then the field
        // type and the protocol.
        perform(post("/uav/protocolParamStruct/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + structId + "\"]"));
        perform(post("/uav/protocolParam/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + param.getString("id") + "\"]"));
        assertEquals(0, perform(get("/uav/protocolParam/list").param("protocolId", protocolId)).getJSONObject("data").getIntValue("total"));
        perform(delete("/uav/protocolParamFieldType/" + typeId));
        perform(post("/uav/protocol/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[\"" + protocolId + "\"]"));
    }
}
