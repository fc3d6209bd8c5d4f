package com.garlania.uav.protocol.protocolparamfieldtype.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocolparamfieldtype.pojo.ProtocolParamFieldType;

/**
 * <pre>
* 描述：协议参数字段类型结构表 Mapper 接口
 * </pre>
 */
public interface ProtocolParamFieldTypeMapper extends CustomizedMapper<ProtocolParamFieldType> {
}
