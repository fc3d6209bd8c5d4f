/*
 * Spring service for Plugin rows that gives PluginMapper to the inherited BaseServiceImpl
 * operations and stores imported spreadsheet rows through its batch insert.
 */
package com.garlania.uav.devtools.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.devtools.mapper.PluginMapper;
import com.garlania.uav.devtools.pojo.Plugin;
import com.garlania.uav.devtools.service.IPluginService;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 插件信息表 服务实现类
 * </p>
 *
 */
@Service
public class PluginServiceImpl extends BaseServiceImpl <Plugin, Long> implements IPluginService {

	/**
	 * Spring injects this mapper, and getMapper returns it, so inherited calls such as batchInsert
	 * run through it.
	 */
	@Autowired
	private PluginMapper pluginMapper;

	/**
	 * Supplies PluginMapper as the mapper behind the inherited BaseServiceImpl operations on
	 * Plugin rows.
	 */
	@Override
	public CustomizedMapper < Plugin > getMapper() {
		return this.pluginMapper;
	}

	@Override
	public ExcelResult < Plugin > checkImportExcel(List < Plugin > list) {
		// Passes the whole list to the inherited batch insert in one call, then returns null
		// instead of an ExcelResult.
		batchInsert(list);
		return null;
	}

}
