/*
 * Spring service for Api records. It hands the injected ApiMapper to the generic base and handles
 * imported rows by inserting them in one batch.
 */
package com.garlania.uav.apiadmin.api.service.impl;

import com.garlania.uav.apiadmin.api.mapper.ApiMapper;
import com.garlania.uav.apiadmin.api.pojo.Api;
import com.garlania.uav.apiadmin.api.service.IApiService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.excel.entity.ExcelResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiServiceImpl extends BaseServiceImpl<Api, Long> implements IApiService {
	 
	@Autowired
	private ApiMapper apiMapper;

	/**
	 * The base class runs its queries and writes through whatever mapper this returns, so this
	 * must not return null.
	 */
	@Override
	public CustomizedMapper<Api> getMapper() {
		return apiMapper;
	}

	/**
	 * Inserts every row and returns null: no row is rejected.
	 */
	@Override
	public ExcelResult<Api> checkImportExcel(List<Api> list) {
		batchInsert(list);
		return null;
	}
 

}
