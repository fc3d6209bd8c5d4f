/*
 * MyBatis mapper for dictionary rows: inherits generic single-table operations from
 * CustomizedMapper and adds a filtered paged query and a lookup of simplified entries by parent
 * code.
 */
package com.garlania.uav.base.dictionary.mapper;

import com.garlania.uav.base.dictionary.pojo.Dictionary;
import com.garlania.uav.base.dictionary.pojo.SimpleDictionary;
import com.garlania.uav.config.db.CustomizedMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DictionaryMapper extends CustomizedMapper<Dictionary> {
	List<Dictionary> queryDicPaging(@Param("dictionary") Dictionary dictionary);

	List<SimpleDictionary> queryByParentCode(String parentCode);
}
