/*
 * MyBatis type handler that binds user ids unchanged on write and, on read, turns a user id into a
 * login name taken from the Redis user hash. The hash is copied into cacheMaps on the first read
 * and replaced by a scheduled refresh. Each entry is a JSON string that is parsed again on every
 * lookup.
 */
package com.garlania.uav.base.dictionary.typehandler;

import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.cache.redis.service.impl.RedisServiceImpl;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.SpringContextUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * UserId TypeHandler
 *
 */
@Component
public class UserIdTypeHandler extends BaseTypeHandler<String> {

	private static final Logger log = LoggerFactory.getLogger(UserIdTypeHandler.class);
	Map<String, String> cacheMaps;

	private IRedisService<String, String> redisService;

	/**
	 * Fetched from the Spring context on first use and kept in the field.
	 */
	public IRedisService<String, String> getRedisService() {
		if (null == redisService) {
			redisService = SpringContextUtil.getBean(RedisServiceImpl.class);
		}
		return redisService;
	}

	@Override
	public void setNonNullParameter(PreparedStatement ps, int parameterIndex, String parameter, JdbcType jdbcType)
			throws SQLException {
		ps.setString(parameterIndex, parameter);
	}

	@Override
	public String getNullableResult(ResultSet rs, String columnName) throws SQLException {
		return parse(rs.getString(columnName));
	}

	@Override
	public String getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
		return parse(rs.getString(columnIndex));
	}

	@Override
	public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
		return parse(cs.getString(columnIndex));
	}

	private String parse(String userId) {
		// Null or empty ids read back as an empty string.
		if (StringUtil.isEmpty(userId)) {
			return "";
		}

		// Loaded lazily once; later changes arrive only through refreshUser.
		if (cacheMaps == null) {
			queryUser();
		}
		// The field value is the user's JSON, and its loginName is returned; e.g.
		// {"loginName":"pilot01"} yields pilot01.
		String userJson = cacheMaps.get(userId);

		if(StringUtil.isNoneEmpty(userJson)) {
			JSONObject obj = JsonUtil.parseJSONObject(userJson);
			Object name =obj.get("loginName");
			if(null!=name) return name.toString();
		}
		// Ids missing from the cache, or entries without loginName, read back as the literal
		// admin.
		return "admin";
	}
	
	/**
	 * Same schedule as DicTypeHandler: every 3 minutes, starting after a 1 minute delay.
	 */
	@Scheduled(fixedRate=180000,initialDelay=60000)
	public void refreshUser(){
		queryUser();
		log.debug("refresh user cache");
	}
	
	public void queryUser(){
		try {
			// GLOBAL prefix plus USER prefix; unlike the dictionary handler, an empty hash is not
			// repopulated here.
			String key = CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.USER.getPrefix();
			this.cacheMaps = this.getRedisService().getHashEntries(key);
		} catch (CustomizedException e) {
			// After a failed read the map is empty, so every lookup yields admin until a refresh
			// succeeds.
			cacheMaps = new HashMap<String,String>();
			log.error("查询用户缓存数据异常",e.getMessage());
		}
	}

}
