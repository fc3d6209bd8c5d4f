package com.garlania.uav.common.mapper;

import tk.mybatis.mapper.common.Mapper;

/**
 * 自定义的继承的mapper，继承了tk.mybatis的通用mapper
 */
public interface CustomizedMapper<T> extends Mapper<T> {
}
