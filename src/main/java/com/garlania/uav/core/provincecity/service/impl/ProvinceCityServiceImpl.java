/*
 * Implements the province and city service over ProvinceCityMapper, querying rows by their parent
 * value through tk.mybatis Example criteria. It also mirrors the whole table into one Redis hash.
 * cacheCity writes every row as JSON keyed by its id, and clearCity deletes that hash; both use
 * the key built by getKey.
 */
package com.garlania.uav.core.provincecity.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.provincecity.mapper.ProvinceCityMapper;
import com.garlania.uav.core.provincecity.pojo.CityRef;
import com.garlania.uav.core.provincecity.pojo.ProvinceCity;
import com.garlania.uav.core.provincecity.service.IProvinceCityService;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class ProvinceCityServiceImpl extends BaseServiceImpl<ProvinceCity, String> implements IProvinceCityService {
    private static final Logger log = LoggerFactory.getLogger(ProvinceCityServiceImpl.class);

    @Autowired
    private ProvinceCityMapper provinceCityMapper;

    @Autowired
    private IRedisService<String, String> redisService;

    /**
     * Hands the base service this mapper, so the inherited CRUD calls and selectByExample run
     * through it.
     */
    public CustomizedMapper<ProvinceCity> getMapper() {
        return provinceCityMapper;
    }

    @Override
    public List<ProvinceCity> queryProvince() {
        // Provinces are the rows whose parent equals "0".
        return queryByExample("0");
    }

    private List<ProvinceCity> queryByExample(String parent) {
        Example example = new Example(ProvinceCity.class);
        // An empty or null parent adds no criterion, so the example then matches every row instead
        // of none.
        if (StringUtil.isNotEmpty(parent)) {
            example.createCriteria().andEqualTo("parent", parent);
        }
        return selectByExample(example);
    }

    @Override
    public List<ProvinceCity> queryByParent(String parent) {
        return queryByExample(parent);
    }

    @Override
    public List<CityRef> queryCityRef() {
        return null;
    }

    /** 获取redis存储时的key */
    private String getKey() {
        // Joins the global prefix and the province/city prefix into one key; clearCity and
        // cacheCity must build it the same way so they act on the same hash.
        return (CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.PRO_CITY.getPrefix());
    }

    @Override
    public void clearCity() {
        redisService.delete(getKey());
    }

    @Override
    public void cacheCity() {
        List<ProvinceCity> cities = selectAll();
        // With no rows, nothing is written, so any hash already in Redis stays as it was.
        if (CollectionUtil.isEmpty(cities)) {
            return;
        }

        Map<String, String> cityMap = new HashMap<>();
        cities.forEach(city -> {
            // Entries are keyed by id, so if two rows shared an id, the later row would overwrite
            // the earlier one in the map.
            cityMap.put(city.getId(), JsonUtil.toString(city));
        });
        redisService.putAll(getKey(), cityMap);
        log.info("系统省市数据缓存完成");
    }
}
