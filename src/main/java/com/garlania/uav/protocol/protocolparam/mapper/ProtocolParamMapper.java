/*
 * Declares the ProtocolParam mapper, which adds selectPaging to the inherited CustomizedMapper
 * operations; the mapped statement sees the argument under the name param.
 */
package com.garlania.uav.protocol.protocolparam.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocolparam.pojo.ProtocolParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 *  协议参数 mapper
 * </p>
 *
 */
public interface ProtocolParamMapper extends CustomizedMapper<ProtocolParam> {

    List<ProtocolParam> selectPaging(@Param("param") ProtocolParam protocolParam);
}
