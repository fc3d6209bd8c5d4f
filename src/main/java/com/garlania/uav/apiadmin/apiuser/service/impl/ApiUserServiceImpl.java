/*
 * Manages API user records and keeps a Redis hash in step with them, stored under the API_USER
 * namespace prefix with systemCode as the field and a JwtUtil.apiSign token as the value. save
 * derives the expiry and identity, inserts, then caches. updateAll drops the entry under the old
 * row's systemCode and caches the reloaded row. batchDelete removes the entry of each user it
 * deletes. Paging wraps the mapper query with PageHelper.
 */
package com.garlania.uav.apiadmin.apiuser.service.impl;

import com.garlania.uav.apiadmin.apiuser.mapper.ApiUserMapper;
import com.garlania.uav.apiadmin.apiuser.pojo.ApiUser;
import com.garlania.uav.apiadmin.apiuser.service.IApiUserService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.DateTimeUtil;
import com.garlania.uav.lib.util.JwtUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/** 
 * @Title: ApiUserServiceImpl 
 * @Description: Api用户Service层实现 
 */
@Service
public class ApiUserServiceImpl extends BaseServiceImpl<ApiUser, Long> implements IApiUserService {

    @Autowired
    private ApiUserMapper apiUserMapper;
    @Autowired
    private IRedisService<String, String> redisService;
    /**
     * Salt for every token buildCache signs, read from the security.api-sign-salt property.
     */
    @Value("${security.api-sign-salt}")
    private String signSalt;

    @Override
    public CustomizedMapper<ApiUser> getMapper() {
        return apiUserMapper;
    }

    @Override
    public PageInfo<ApiUser> queryPaging(ApiUser apiUser) {
        // PageHelper applies startPage only to the next query on this thread, so it must come
        // directly before the mapper call.
        PageHelper.startPage(apiUser.getPageNum(), apiUser.getPageSize());
        return new PageInfo<>(this.apiUserMapper.queryPaging(apiUser));
    }

    /**
     * <p>
     *   初始化缓存
     * </p>
     * 
     * @param apiUser
     */
    @Override
    @Async
    public void buildCache(ApiUser apiUser) {
        // Calls from save and updateAll go through this instance, not the Spring proxy, so @Async
        // does not apply to them and they run inline.
        if (null == apiUser) {
            return;
        }
        // The token is recomputed from the user's current fields, so any change to those fields
        // needs a fresh call.
        String sign = buildSign(apiUser.getId(), apiUser.getIdentity(), apiUser.getSystemCode(), apiUser.getDailyLimit(), 
        		apiUser.getTotalQuota(), apiUser.getValidity(), apiUser.getRegisterTime(), apiUser.getExpirationTime(), signSalt, 1000L);
        String key = CacheNamespaceEnum.API_USER.getPrefix();
        // This is the same hash and field that removeCache deletes.
        redisService.put(key, apiUser.getSystemCode(), sign);
    }
    
    @Override
    public void removeCache(ApiUser apiUser) {
        if (null == apiUser) {
            return;
        }
        redisService.hashDelete(CacheNamespaceEnum.API_USER.getPrefix(), apiUser.getSystemCode());
    }
    /**
     * <p>
     *   创建令牌
     * </p>
     */
    @Override
    public String buildSign(Long id, String identity, String systemCode, Long dailyLimit, Long totalQuota, Long validity,
            Date registerTime, Date expirationTime, String salt, long overtime) {
        // The salt comes from the parameter, not the field; buildCache passes signSalt.
        return JwtUtil.apiSign(id, identity, systemCode, dailyLimit, totalQuota, validity, registerTime, expirationTime, salt);
    }
    
    @Override
    public ApiUser save(ApiUser entity) throws CustomizedException {
        if (null == entity) {
            return null;
        }
        // Example: a registerTime of 1 March with a validity of 30 gives an expirationTime of 31
        // March. If either value is null, the expiry is set to the current time.
        if (null != entity.getRegisterTime() && null != entity.getValidity()) {
            entity.setExpirationTime(DateTimeUtil.addDays(entity.getRegisterTime(), entity.getValidity().intValue()));
        } else {
            entity.setExpirationTime(new Date());
        }
        
        // Identity is the MD5 of customer followed by systemCode; a null customer adds the text
        // "null" through string concatenation.
        entity.setIdentity(SecurityUtil.md5(entity.getCustomer() + entity.getSystemCode()));
        
        entity = super.save(entity);
        // The token is built from the entity the base save returns.
        buildCache(entity);
        return entity;
    }
    
    @Override
    public int updateAll(ApiUser entity) throws CustomizedException {
        // The old row is read before the update because its systemCode locates the cache entry to
        // drop if systemCode changes.
        ApiUser old = selectByKey(entity.getId());
        int rs = super.updateAll(entity);
        if (rs > 0) {
            removeCache(old);
            // The row is reloaded so the token reflects what is stored.
            buildCache(selectByKey(entity.getId()));
        }
        return rs;
    }

    @Override
    public int batchDelete(List<Long> keys) throws CustomizedException {
        int rs = 0;
        if (CollectionUtil.isNotEmpty(keys)) {
            for (Long id : keys) {
                // The row is read before deleting because its systemCode is needed to remove the
                // cache entry afterwards.
                ApiUser apiUser = selectByKey(id);
                rs = delete(id);
                if (rs > 0) {
                	removeCache(apiUser);
                }
            }
        }
        return rs;
    }
    
    @Override
    public ExcelResult<ApiUser> checkImportExcel(List<ApiUser> list) {
        // Every row is inserted as given with no per-row checks, and callers receive null instead
        // of an ExcelResult.
        batchInsert(list);
        return null;
    }

}
