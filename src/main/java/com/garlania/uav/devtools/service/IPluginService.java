package com.garlania.uav.devtools.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.devtools.pojo.Plugin;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

/**
 * <p>
 * 插件信息表 服务类
 * </p>
 *
 */
public interface IPluginService extends IBaseService < Plugin, Long > , ExcelCheckService < Plugin > {}
