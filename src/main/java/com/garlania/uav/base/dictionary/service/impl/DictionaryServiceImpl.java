/*
 * Implements dictionary queries on top of the generic base service and keeps a Redis hash of
 * dictionary data in step with the table. Reads use tk.mybatis Example criteria or the custom
 * mapper, and query failures are logged and rethrown as DB_QUERY errors. The hash named by
 * getCacheKey is also read by DicTypeHandler to turn stored values into names. refreshDictionary
 * empties that hash and then rebuilds it from every row, so clearing must come before caching for
 * stale fields to be dropped.
 */
package com.garlania.uav.base.dictionary.service.impl;

import com.garlania.uav.base.dictionary.mapper.DictionaryMapper;
import com.garlania.uav.base.dictionary.pojo.Dictionary;
import com.garlania.uav.base.dictionary.pojo.SimpleDictionary;
import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.cache.redis.service.impl.CacheServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.aop.ExecuteOnAfter;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class DictionaryServiceImpl extends BaseServiceImpl<Dictionary, String> implements IDictionaryService {
	private static final Logger log = LoggerFactory.getLogger(DictionaryServiceImpl.class);
	@Resource
	private DictionaryMapper dictionaryMapper;
	@Autowired
	private IRedisService<String, String> redisService;

     /**
      * Hands the injected dictionaryMapper to the base class as the mapper for this entity.
      */
     @Override
     public CustomizedMapper<Dictionary> getMapper() {
          return dictionaryMapper;
     }


	@Override
	public List<Dictionary> queryByParent(String id) {
		// A null or empty id is rejected with PARAM_NULL before any query is built.
		if (StringUtil.isEmpty(id)) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		Example example = new Example(Dictionary.class);
		example.createCriteria().andEqualTo("parent", id);
		return selectByExample(example);
	}

	/**
	 * Returns the first row whose parent column equals pId, that is a child of that entry, or null
	 * when none exist; with several matches the pick follows the database's row order.
	 */
	@Override
	public Dictionary queryParentByPid(String pId) {
		if (StringUtil.isEmpty(pId)) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		try {
			Example example = new Example(Dictionary.class);
			example.createCriteria().andEqualTo("parent", pId);
			List<Dictionary> list = this.selectByExample(example);
			if (list.isEmpty())
				return null;
			else
				return list.get(0);
		} catch (CustomizedException e) {
			// Only CustomizedException is caught and rewrapped as DB_QUERY; other runtime
			// exceptions pass through unchanged.
			log.error("查询父级字典数据异常",e);
			throw new CustomizedException(ErrorCode.DB_QUERY,"查询父级字典数据异常");
		}
	}

	/*****
	 * 查询所有数据,分页
	 */
	@Override
	public PageInfo<Dictionary> queryDicPaging(Dictionary dic) {
		// A null filter is rejected with NULL; the page number and page size are read from the
		// filter itself.
		if (null == dic) {
			throw new CustomizedException(ErrorCode.NULL);
		}
		try {
			// PageHelper applies the limit to the next query on this thread, so the mapper call
			// must follow directly; e.g. pageNum 2 and pageSize 10 yield rows 11 to 20, and
			// PageInfo also carries the total count.
			PageHelper.startPage(dic.getPageNum(), dic.getPageSize());
			List<Dictionary> dictionaries = dictionaryMapper.queryDicPaging(dic);
			return new PageInfo<Dictionary>(dictionaries);
		} catch (Exception e) {
			log.error("查询字典数据异常",e);
			throw new CustomizedException(ErrorCode.DB_QUERY,"查询字典数据异常");
		}
	}

	@Override
	public List<SimpleDictionary> queryByParentCode(String parentCode) {
		// parentCode is passed straight to the mapper without an emptiness check; any exception
		// becomes DB_QUERY.
		try {
			return dictionaryMapper.queryByParentCode(parentCode);
		}
		catch (Exception e){
			log.error("查询字典数据异常",e);
			throw new CustomizedException(ErrorCode.DB_QUERY,"查询字典数据异常");
		}
	}

	/**
	 * 删除字典
	 * @param key
	 * @return
	 * @throws CustomizedException
	 */
	@Override
	@ExecuteOnAfter(clazz= CacheServiceImpl.class, method="refreshDictionary")
	public int delete(String key) throws CustomizedException {
		// The annotation names CacheServiceImpl.refreshDictionary to run after a delete; the
		// batchDelete, save and updateAll overrides below delegate unchanged and carry no such
		// annotation.
		return super.delete(key);
	}

	@Override
	public int batchDelete(List<String> keys) throws CustomizedException {
		return super.batchDelete(keys);
	}

	@Override
	public Dictionary save(Dictionary entity) throws CustomizedException {
		return super.save(entity);
	}

	@Override
	public int updateAll(Dictionary entity) throws CustomizedException {
		return super.updateAll(entity);
	}

	@Override
	public String getCacheKey() {
		// Hash key formed by the GLOBAL prefix followed by the DICTIONARY prefix; DicTypeHandler
		// builds the same key on its own, so both must change together.
		return CacheNamespaceEnum.GLOBAL.getPrefix() + CacheNamespaceEnum.DICTIONARY.getPrefix();
	}

	/**
	 * 更新字典缓存
	 * @param dic
	 */
	@Override
	public void updateCache(Dictionary dic){
		// Writes one id-to-name field into the hash and leaves the code-to-JSON field that
		// cacheDictionary stores untouched; a null entry is ignored.
		if (null != dic) {
			redisService.put(getCacheKey(),dic.getId(),dic.getName());
		}
	}

	@Override
	public SimpleDictionary getByCache(String code) {
		// Reads the field named by code; cacheDictionary stores JSON under codes but plain names
		// under ids, so an id makes parsing fail and the method returns null.
		String json = redisService.getHashValue(getCacheKey(),code);
		if(StringUtil.isEmpty(json)){
			return null;
		}
		// Values that are not valid SimpleDictionary JSON yield null rather than an exception, the
		// same as a missing field.
		try {
			return JsonUtil.parseToObject(json,SimpleDictionary.class);
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * Counts rows where propName equals propValue, optionally limited to parent pId and excluding
	 * the row with this id so an entry being edited does not clash with itself; e.g. id 5, pId 1,
	 * name Color counts rows with id not 5, parent 1 and name Color, and any count above zero
	 * means taken.
	 */
	private boolean existsProp(String id, String pId, String propName, String propValue) {
		try {
			Example example = new Example(Dictionary.class);
			Example.Criteria criteria = example.createCriteria();
			// An empty id adds no exclusion, as for a new entry; an empty pId searches across all
			// parents.
			if (StringUtil.isNotEmpty(id)) {
				criteria.andNotEqualTo("id", id);
			}
			if (StringUtil.isNotEmpty(pId)) {
				criteria.andEqualTo("parent", pId);
			}
			criteria.andEqualTo(propName, propValue);
			return this.selectCountByExample(example) > 0;
		} catch (CustomizedException e) {
			throw e;
		}
	}

	/**
	 * 判断字典名称是否已存在
	 * @param id
	 * @param parent
	 * @param value
	 * @return
	 */
	@Override
	public boolean existsName(String id, String parent, String value) {
		// Checks the name column; existsCode below does the same for the code column.
		return existsProp(id, parent, "name", value);
	}

	@Override
	public boolean existsCode(String id, String parent, String value) {
		return existsProp(id, parent, "code", value);
	}

	@Override
	public void clearDictionary() {
		// Deletes the whole hash key, dropping every id and code field at once.
		this.redisService.delete(this.getCacheKey());
	}

	@Override
	public void cacheDictionary() {
		// Loads every dictionary row; when there are none, nothing is written to Redis.
		List<Dictionary> dictionaries = selectAll();
		if (CollectionUtil.isEmpty(dictionaries)) {
			return;
		}
		// Each row adds two fields, id to name and code to the row's JSON; e.g. id 7, code sex,
		// name Male gives 7 to Male and sex to its JSON. If an id equals another row's code, the
		// row later in the list overwrites that field.
		Map<String,String> dicMap = new HashMap<String, String>();
		for (Dictionary dic : dictionaries) {
			dicMap.put(dic.getId(), dic.getName());
			dicMap.put(dic.getCode(), JsonUtil.toJson(dic));
		}
		// All fields are written to the one key in a single putAll call.
		redisService.putAll(this.getCacheKey(),dicMap);
		log.info("系统字典数据缓存完成");
	}

	/**
	 * 刷新字典
	 */
	@Override
	public void refreshDictionary() {
		// Clearing first removes fields of rows deleted since the last load, which putAll alone
		// would leave behind.
		this.clearDictionary();
		this.cacheDictionary();
	}
}
