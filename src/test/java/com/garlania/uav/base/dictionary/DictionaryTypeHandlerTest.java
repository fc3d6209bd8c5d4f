/*
 * Checks, against the running application, that the dictionary and user-id type handlers turn
 * stored ids into display names once their lookups are refreshed. A dictionary row is saved
 * through the service and a user entry is written straight into Redis, then each handler reads a
 * JDBC column holding the id.
 */
package com.garlania.uav.base.dictionary;

import com.garlania.uav.base.dictionary.pojo.Dictionary;
import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.base.dictionary.typehandler.DicTypeHandler;
import com.garlania.uav.base.dictionary.typehandler.UserIdTypeHandler;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.cache.redis.service.impl.CacheServiceImpl;
import com.garlania.uav.lib.util.StringUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class DictionaryTypeHandlerTest {

    @Autowired
    private IDictionaryService dictionaryService;

    @Autowired
    private CacheServiceImpl cacheService;

    @Autowired
    private DicTypeHandler dicTypeHandler;

    @Autowired
    private UserIdTypeHandler userIdTypeHandler;

    @Autowired
    private IRedisService<String, String> redisService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void idsBecomeNamesFromCache() {
        Dictionary dic = new Dictionary();
        dic.setName("无人机");
        dic.setCode("U" + StringUtil.uuid());
        dictionaryService.save(dic);
        // The cache is refreshed from the database before the handler reloads, the order this test
        // relies on for the new row to reach the handler.
        cacheService.refreshDictionary();
        dicTypeHandler.refreshDic();
        // The query returns only the new id, so the expected name can come only from the handler's
        // lookup.
        assertEquals("无人机", jdbcTemplate.queryForObject("SELECT id FROM t_dictionary WHERE id = ?",
                (rs, n) -> dicTypeHandler.getResult(rs, "id"), dic.getId()));

        String userId = StringUtil.uuid();
        // The key joins the global and user prefixes, the field is the user id, and the JSON's
        // loginName is what the handler should return.
        redisService.put(CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.USER.getPrefix(), userId,
                "{\"loginName\":\"pilot\"}");
        userIdTypeHandler.refreshUser();
        assertEquals("pilot", jdbcTemplate.queryForObject("SELECT ? AS uid", (rs, n) -> userIdTypeHandler.getResult(rs, "uid"), userId));
        // An id with no entry falls back to "admin" rather than to null or the raw id.
        assertEquals("admin", jdbcTemplate.queryForObject("SELECT ? AS uid", (rs, n) -> userIdTypeHandler.getResult(rs, "uid"), "unknown"));
    }
}
