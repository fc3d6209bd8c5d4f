package com.garlania.uav.protocol.protocol.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocol.pojo.Protocol;

/**
 * <p>
 *  协议 mapper
 * </p>
 *
 */
public interface ProtocolMapper extends CustomizedMapper<Protocol> {

}
