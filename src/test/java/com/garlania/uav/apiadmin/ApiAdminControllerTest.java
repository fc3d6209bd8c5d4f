/*
 * Drives the route sets of the api-admin modules through MockMvc and verifies each write by
 * reading it back. JSON calls go through call, which asserts a body code of 200, and lookups go
 * through findOne, which expects the filtered list to hold exactly one row. For that reason every
 * test value carries a System.nanoTime suffix. One test covers the whole tag route set, including
 * Excel export, template and import. Another saves, finds, reads and deletes a row in each of nine
 * other modules. Two more check the signed tokens kept for API users in the Redis hash
 * global:apiUser.
 */
package com.garlania.uav.apiadmin;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.garlania.uav.apiadmin.apicode.pojo.ApiCode;
import com.garlania.uav.apiadmin.apitag.pojo.ApiTag;
import com.garlania.uav.lib.util.JwtUtil;
import com.garlania.uav.lib.util.SecurityUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ApiAdminControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * The salt is read from the same property the application uses, so the test can verify a
     * token's HMAC-256 signature on its own.
     */
    @Value("${security.api-sign-salt}")
    private String apiSignSalt;

    /**
     * Returns the raw result, for responses whose body is a file rather than JSON.
     */
    private MvcResult perform(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request).andReturn();
    }

    /**
     * Parses the body as UTF-8 JSON and fails, showing the whole body, unless its code field is
     * 200. The HTTP status itself is not checked here.
     */
    private JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        JSONObject body = JSON.parseObject(perform(request).getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertEquals(200, body.getIntValue("code"), body.toJSONString());
        return body;
    }

    /** 分页查询唯一匹配的一行 */
    private JSONObject findOne(String path, String prop, String value) throws Exception {
        // Filters path/list by one property, and total must be exactly 1. A second row with the
        // same value would therefore fail the lookup, which is why the values are unique.
        JSONObject grid = call(get(path + "/list").param(prop, value)).getJSONObject("data");
        assertEquals(1, grid.getIntValue("total"));
        return grid.getJSONArray("rows").getJSONObject(0);
    }

    @Test
    void apiTagFullRouteSet() throws Exception {
        // The nanoTime suffix keeps the name unique, so the exact-one lookups only see the rows
        // made by this run.
        String name = "tag" + System.nanoTime();
        call(post("/uav/apiTag").param("name", name));
        Long id = findOne("/uav/apiTag", "name", name).getLong("id");
        assertEquals(name, call(get("/uav/apiTag/" + id)).getJSONObject("data").getString("name"));

        // The update renames the tag to name+"b", and every later filter in this test uses that
        // new name.
        call(put("/uav/apiTag").param("id", id.toString()).param("name", name + "b"));
        assertEquals(name + "b", call(get("/uav/apiTag/" + id)).getJSONObject("data").getString("name"));
        assertTrue(call(get("/uav/apiTag/all")).getJSONArray("data").stream()
                .anyMatch(o -> id.equals(((JSONObject) o).getLong("id"))));
        // The POST form of /all filters by the posted fields and here matches only the renamed
        // tag.
        assertEquals(1, call(post("/uav/apiTag/all").param("name", name + "b")).getJSONArray("data").size());

        // Without an id, exists/prop is true when any row holds the value. Passing the row's own
        // id leaves that row out, so false means no other row holds it.
        assertTrue(call(get("/uav/apiTag/exists/prop").param("prop", "name").param("value", name + "b")).getBooleanValue("data"));
        assertFalse(call(get("/uav/apiTag/exists/prop").param("id", id.toString()).param("prop", "name").param("value", name + "b")).getBooleanValue("data"));

        // enableOrDisable answers with the number of rows changed, 1 here, and the state then
        // reads back as 0.
        assertEquals(1, call(get("/uav/apiTag/enableOrDisable").param("id", id.toString()).param("state", "0")).getIntValue("data"));
        assertEquals(0, call(get("/uav/apiTag/" + id)).getJSONObject("data").getIntValue("state"));

        // The export takes its filter from the params and its file name from the exportFileName
        // header. Only status 200 and a non-empty body are checked, because the body is a
        // spreadsheet and not JSON.
        MvcResult export = perform(post("/uav/apiTag/export").param("name", name + "b").header("exportFileName", "tags"));
        assertEquals(200, export.getResponse().getStatus());
        assertTrue(export.getResponse().getContentAsByteArray().length > 0);
        // The template receives its column titles as indexed items[i].name form fields.
        MvcResult template = perform(post("/uav/apiTag/template").param("items[0].name", "标签名称"));
        assertTrue(template.getResponse().getContentAsByteArray().length > 0);

        // Writes a one-row xlsx in memory with ApiTag as the EasyExcel model, so the uploaded
        // columns match what the import reads.
        ApiTag row = new ApiTag();
        row.setName(name + "x");
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        EasyExcel.write(xlsx, ApiTag.class).sheet("s").doWrite(Arrays.asList(row));
        JSONObject imported = call(multipart("/uav/apiTag/import").file(new MockMultipartFile("file", "t.xlsx",
                MediaType.APPLICATION_OCTET_STREAM_VALUE, xlsx.toByteArray()))).getJSONObject("data");
        // successList holds the accepted rows. The imported tag is then looked up by its name to
        // get its id for the batch delete.
        assertEquals(1, imported.getJSONArray("successList").size());
        Long importedId = findOne("/uav/apiTag", "name", name + "x").getLong("id");

        // After a single delete, a get by id returns no data. The batch delete takes a JSON array
        // of ids in the body, and the list filtered by the original name must then be empty.
        call(delete("/uav/apiTag/" + id));
        assertNull(call(get("/uav/apiTag/" + id)).get("data"));
        call(post("/uav/apiTag/batch/delete").contentType(MediaType.APPLICATION_JSON).content("[" + importedId + "]"));
        assertEquals(0, call(get("/uav/apiTag/list").param("name", name)).getJSONObject("data").getIntValue("total"));
    }

    @Test
    void otherApiRouteSetsSaveListAndGet() throws Exception {
        // The modulo keeps v to at most nine digits, so it stays within int range where it is sent
        // as a number, as for apiId.
        String v = String.valueOf(System.nanoTime() % 1000000000);
        // LinkedHashMap keeps the modules in insertion order. Each entry holds one property and
        // its unique value, used both to save the row and to find it again.
        Map<String, String[]> saves = new LinkedHashMap<>();
        saves.put("api", new String[]{"name", "a" + v});
        saves.put("apiCall", new String[]{"remoteIp", "10.0." + v});
        saves.put("apiCode", new String[]{"code", "c" + v});
        saves.put("apiEnvironment", new String[]{"name", "e" + v});
        saves.put("apiGroup", new String[]{"name", "g" + v});
        saves.put("apiProject", new String[]{"name", "p" + v});
        saves.put("apiRequestParam", new String[]{"name", "r" + v});
        saves.put("apiRequestParamRef", new String[]{"apiId", v});
        saves.put("apiWorkspace", new String[]{"name", "w" + v});
        for (Map.Entry<String, String[]> e : saves.entrySet()) {
            String path = "/uav/" + e.getKey();
            // Each module's row is saved with just that one field, found by it, read back by id
            // and then deleted, so no row outlives the loop.
            call(post(path).param(e.getValue()[0], e.getValue()[1]));
            Long id = findOne(path, e.getValue()[0], e.getValue()[1]).getLong("id");
            assertNotNull(call(get(path + "/" + id)).get("data"), path);
            call(delete(path + "/" + id));
        }
        // 未做校验的导入同样写入数据
        ApiCode row = new ApiCode();
        // The imported row carries a code distinct from the one saved in the loop, so findOne at
        // the end matches only the imported row.
        row.setCode("i" + v);
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        EasyExcel.write(xlsx, ApiCode.class).sheet("s").doWrite(Arrays.asList(row));
        call(multipart("/uav/apiCode/import").file(new MockMultipartFile("file", "c.xlsx",
                MediaType.APPLICATION_OCTET_STREAM_VALUE, xlsx.toByteArray())));
        // Looking the imported row up by its code confirms the import wrote exactly one row, which
        // is then removed.
        call(delete("/uav/apiCode/" + findOne("/uav/apiCode", "code", "i" + v).getLong("id")));
    }

    @Test
    void apiUserTokenCachedOnSaveAndUpdateAndRemovedOnDelete() throws Exception {
        String systemCode = "sys" + System.nanoTime();
        // The server derives identity from the save: it is the md5 of customer followed by
        // systemCode. For example, 客户 with sys123 gives md5("客户sys123").
        call(post("/uav/apiUser").param("customer", "客户").param("systemCode", systemCode).param("dailyLimit", "10")
                .param("totalQuota", "100").param("validity", "30").param("registerTime", "2030-01-01"));
        JSONObject user = findOne("/uav/apiUser", "systemCode", systemCode);
        assertEquals(SecurityUtil.md5("客户" + systemCode), user.getString("identity"));

        // The token is stored in the global:apiUser hash under the systemCode. Its claims carry
        // the row id and dailyLimit as strings.
        String token = (String) redisTemplate.opsForHash().get("global:apiUser", systemCode);
        assertEquals(user.getString("id"), JwtUtil.getClaim(token, "id"));
        assertEquals("10", JwtUtil.getClaim(token, "dailyLimit"));

        // Raising dailyLimit to 20 rewrites the cached token, so the claim read back changes from
        // "10" to "20".
        call(put("/uav/apiUser").param("id", user.getString("id")).param("customer", "客户").param("systemCode", systemCode)
                .param("identity", user.getString("identity")).param("dailyLimit", "20").param("totalQuota", "100")
                .param("validity", "30").param("registerTime", "2030-01-01"));
        token = (String) redisTemplate.opsForHash().get("global:apiUser", systemCode);
        assertEquals("20", JwtUtil.getClaim(token, "dailyLimit"));

        // Deleting the user removes its systemCode field from the hash.
        call(delete("/uav/apiUser/" + user.getString("id")));
        assertFalse(redisTemplate.opsForHash().hasKey("global:apiUser", systemCode));
    }

    @Test
    void apiUserTokenSignedWithTheSaltSettingAndMovedWithItsSystemCode() throws Exception {
        String systemCode = "sys" + System.nanoTime();
        // This user is saved without dailyLimit or totalQuota, and its token still verifies with
        // HMAC-256 under the configured salt. The id claim, read as a long, equals the row id.
        call(post("/uav/apiUser").param("customer", "客户").param("systemCode", systemCode).param("validity", "30")
                .param("registerTime", "2030-01-01"));
        String id = findOne("/uav/apiUser", "systemCode", systemCode).getString("id");
        String token = (String) redisTemplate.opsForHash().get("global:apiUser", systemCode);
        assertEquals(Long.valueOf(id), JWT.require(Algorithm.HMAC256(apiSignSalt)).build().verify(token).getClaim("id").asLong());

        // Changing the systemCode moves the cache entry: the old field is removed and the token is
        // now stored under the new systemCode.
        call(put("/uav/apiUser").param("id", id).param("customer", "客户").param("systemCode", systemCode + "b")
                .param("validity", "30").param("registerTime", "2030-01-01"));
        assertFalse(redisTemplate.opsForHash().hasKey("global:apiUser", systemCode));
        // 令牌取自更新后的整行：表单未带的身份和到期时间仍在
        token = (String) redisTemplate.opsForHash().get("global:apiUser", systemCode + "b");
        // identity still matches md5 of the original systemCode, so it is not recomputed when the
        // systemCode changes.
        assertEquals(SecurityUtil.md5("客户" + systemCode), JwtUtil.getClaim(token, "identity"));
        assertNotNull(JwtUtil.getClaim(token, "exp"));
    }
}
