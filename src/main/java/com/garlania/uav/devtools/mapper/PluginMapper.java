package com.garlania.uav.devtools.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.devtools.pojo.Plugin;

/**
 * <p>
 * 插件信息表 Mapper 接口
 * </p>
 *
 */
public interface PluginMapper extends CustomizedMapper < Plugin > {}
