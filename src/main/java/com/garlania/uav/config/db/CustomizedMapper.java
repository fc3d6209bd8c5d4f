package com.garlania.uav.config.db;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 自定义的继承的mapper，继承了tk.mybatis的通用mapper
 */
public interface CustomizedMapper<T> extends Mapper<T>, MySqlMapper<T> {
}
