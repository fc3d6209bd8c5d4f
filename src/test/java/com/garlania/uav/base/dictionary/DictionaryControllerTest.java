/*
 * Exercises the dictionary endpoints and the Redis hash cache behind them. The save helper posts a
 * row and finds its generated id by listing on its code, and codes carry a uuid so each lookup
 * hits only the new row. The tests cover create, read, update and delete, the cache rebuild after
 * a delete, batch delete, parent and child lookups, the name and code checks, and paging.
 */
package com.garlania.uav.base.dictionary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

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
class DictionaryControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private IDictionaryService dictionaryService;

    @Autowired
    private IRedisService<String, String> redisService;

    @Value("${service.api.prefix}")
    private String prefix;

    private JSONObject perform(RequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Posts the row, requires a code of 200, and returns the id of the first row listed for the
     * code. This is the new row only while the code is unique.
     */
    private String save(String name, String code, String value, String parent) throws Exception {
        JSONObject res = perform(post(prefix + "/dictionary").param("name", name).param("code", code)
                .param("value", value).param("parent", parent));
        assertEquals(200, res.getIntValue("code"));
        return perform(get(prefix + "/dictionary/list").param("code", code)).getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0).getString("id");
    }

    @Test
    void crudAndCacheRefreshAfterDelete() throws Exception {
        // The uuid suffix keeps rows from earlier runs out of the lookups by code.
        String code = "T" + StringUtil.uuid();
        String id = save("类型", code, null, null);
        assertEquals("类型", perform(get(prefix + "/dictionary/" + id)).getJSONObject("data").getString("name"));

        // The update sends only the id and the new name.
        perform(put(prefix + "/dictionary").param("id", id).param("name", "类型2"));
        assertEquals("类型2", perform(get(prefix + "/dictionary/" + id)).getJSONObject("data").getString("name"));

        // A second row is saved, and then a stale field is planted straight into the cache hash.
        // The checks after the delete can then show that the cache was rebuilt from the table,
        // rather than merely having the deleted id removed.
        String other = save("保留", "K" + StringUtil.uuid(), null, null);
        redisService.put(dictionaryService.getCacheKey(), "stale", "stale");
        assertEquals(200, perform(delete(prefix + "/dictionary/" + id)).getIntValue("code"));
        assertNull(perform(get(prefix + "/dictionary/" + id)).get("data"));

        // After the delete, the hash no longer holds the stale or deleted entries. It maps the
        // surviving row's id to its name, e.g. other -> 保留, and getByCache finds that row by its
        // code.
        Map<String, String> cache = redisService.getHashEntries(dictionaryService.getCacheKey());
        assertFalse(cache.containsKey("stale"));
        assertFalse(cache.containsKey(id));
        assertEquals("保留", cache.get(other));
        assertEquals(other, dictionaryService.getByCache(perform(get(prefix + "/dictionary/" + other))
                .getJSONObject("data").getString("code")).getId());
    }

    @Test
    void batchDelete() throws Exception {
        String a = save("甲", "A" + StringUtil.uuid(), null, null);
        String b = save("乙", "B" + StringUtil.uuid(), null, null);
        // The batch delete takes a JSON array of string ids in the request body.
        perform(post(prefix + "/dictionary/batch/delete").contentType(MediaType.APPLICATION_JSON)
                .content("[\"" + a + "\",\"" + b + "\"]"));
        assertNull(perform(get(prefix + "/dictionary/" + a)).get("data"));
        assertNull(perform(get(prefix + "/dictionary/" + b)).get("data"));
    }

    @Test
    void childrenCheckAndPaging() throws Exception {
        String parentCode = "P" + StringUtil.uuid();
        String parent = save("网段", parentCode, null, null);
        String childCode = "C" + StringUtil.uuid();
        // The child is saved with the value "192.168." and the parent's id as its parent.
        String child = save("内网", childCode, "192.168.", parent);

        // type/{id} lists children by the parent's id. parent/{code}/child lists them by the
        // parent's code in a reduced form that carries the value. parent/{id} answers with the
        // child row.
        assertEquals(child, perform(get(prefix + "/dictionary/type/" + parent)).getJSONArray("data")
                .getJSONObject(0).getString("id"));
        JSONObject simple = perform(get(prefix + "/dictionary/parent/" + parentCode + "/child"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("192.168.", simple.getString("value"));
        assertEquals(child, perform(get(prefix + "/dictionary/parent/" + parent)).getJSONObject("data").getString("id"));

        // check/name is true when the name is already used under the parent. Passing the child's
        // own id leaves that row out, so the result is false. check/code is true for a code
        // already in use.
        assertTrue(perform(get(prefix + "/dictionary/check/name").param("parent", parent).param("name", "内网"))
                .getBooleanValue("data"));
        assertFalse(perform(get(prefix + "/dictionary/check/name").param("id", child).param("parent", parent)
                .param("name", "内网")).getBooleanValue("data"));
        assertTrue(perform(get(prefix + "/dictionary/check/code").param("code", childCode)).getBooleanValue("data"));

        // With pageNum 1 and pageSize 1, the page holds the parent's only child, and total is 1.
        JSONObject page = perform(get(prefix + "/dictionary/list").param("parent", parent)
                .param("pageNum", "1").param("pageSize", "1")).getJSONObject("data");
        assertEquals(1, page.getLongValue("total"));
        assertEquals(child, page.getJSONArray("rows").getJSONObject(0).getString("id"));
    }
}
