/*
 * MyBatis type handler that binds values unchanged on write. On read it replaces a column's value
 * with the matching field from the Redis dictionary hash, so an id column comes back as that
 * entry's name. The hash is copied into the in-memory cacheMaps on first use and replaced again by
 * a scheduled refresh. The Redis and dictionary services are looked up from the Spring context on
 * first need rather than injected.
 */
package com.garlania.uav.base.dictionary.typehandler;

import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.base.dictionary.service.impl.DictionaryServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.cache.redis.service.impl.RedisServiceImpl;
import com.garlania.uav.lib.exception.CustomizedException;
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
 * 字典typehandler
 *
 */
@Component
public class DicTypeHandler extends BaseTypeHandler<String> {

	private static final Logger log = LoggerFactory.getLogger(DicTypeHandler.class);

	Map<String,String> cacheMaps;
	
	private IDictionaryService dictionaryService;
	
	/**
	 * Resolved from the Spring context on the first call and reused afterwards.
	 */
	public IDictionaryService getDictionaryService() {
		if(null == dictionaryService){
			dictionaryService = SpringContextUtil.getBean(DictionaryServiceImpl.class);
		}
		return dictionaryService;
	}

	private IRedisService<String, String> redisService;

	public IRedisService<String, String> getRedisService() {
		if (null == redisService){
			redisService = SpringContextUtil.getBean(RedisServiceImpl.class);
		}
		return redisService;
	}

	@Override
	public void setNonNullParameter(PreparedStatement ps, int parameterIndex, String parameter, JdbcType jdbcType)
			throws SQLException {
		// Parameters are bound as plain strings; translation happens only on reads.
		ps.setString(parameterIndex, parameter);
	}

	@Override
	public String getNullableResult(ResultSet rs, String columnName) throws SQLException {
		return parseDic(rs.getString(columnName));
	}

	@Override
	public String getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
		return parseDic(rs.getString(columnIndex));
	}

	@Override
	public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
		return parseDic(cs.getString(columnIndex));
	}

	private String parseDic(String dic) {
		// Null or empty column values read back as an empty string, not null.
		if (StringUtil.isEmpty(dic)) {
			return "";
		}
		
		// The first read loads the map; afterwards only the scheduled refresh replaces it. A value
		// with no field in the hash returns null.
		if(cacheMaps == null){
			queryDic();
		}
		return cacheMaps.get(dic);
	}

	/**
	 * Runs every 180000 ms (3 minutes), starting 60000 ms (1 minute) after startup, and replaces
	 * cacheMaps wholesale.
	 */
	@Scheduled(fixedRate=180000,initialDelay=60000)
	public void refreshDic(){
		queryDic();
		log.debug("refresh dic cache");
	}
	
	public void queryDic(){
		try {
			// Must equal DictionaryServiceImpl.getCacheKey; it is rebuilt here from the same two
			// prefixes.
			String key = CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.DICTIONARY.getPrefix();
			this.cacheMaps = this.getRedisService().getHashEntries(key);
			// When the hash is empty the service rebuilds it in Redis, but cacheMaps keeps the
			// empty map read above until queryDic runs again.
			if(this.cacheMaps.size() == 0) this.getDictionaryService().cacheDictionary();
		} catch (CustomizedException e) {
			// After a CustomizedException the map is empty, so lookups return null until a later
			// refresh succeeds.
			cacheMaps = new HashMap<String,String>();
			log.error("查询字典数据异常",e.getMessage());
		}
	}

}
