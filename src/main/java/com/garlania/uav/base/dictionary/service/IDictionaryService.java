/*
 * Contract for dictionary maintenance. It covers lookups by parent, a paged search, and duplicate
 * checks for names and codes under a parent. It also manages one Redis hash of dictionary entries,
 * which can be cleared, rebuilt or read one field at a time.
 */
package com.garlania.uav.base.dictionary.service;

import com.garlania.uav.base.dictionary.pojo.Dictionary;
import com.garlania.uav.base.dictionary.pojo.SimpleDictionary;
import com.garlania.uav.base.service.IBaseService;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IDictionaryService extends IBaseService<Dictionary, String> {
	List<Dictionary> queryByParent(String id);

	Dictionary queryParentByPid(String id);

	public PageInfo<Dictionary> queryDicPaging(Dictionary dictionary);

	public void updateCache(Dictionary dictionary);

	List<SimpleDictionary> queryByParentCode(String parentCode);

	boolean existsName(String id, String parent, String value);

	boolean existsCode(String id, String parent, String value);

	void clearDictionary();

	void cacheDictionary();

	void refreshDictionary();

	String getCacheKey();

	public SimpleDictionary getByCache(String key);
}
