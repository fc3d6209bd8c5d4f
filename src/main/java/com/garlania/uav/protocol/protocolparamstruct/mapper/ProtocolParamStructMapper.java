package com.garlania.uav.protocol.protocolparamstruct.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocolparamstruct.pojo.ProtocolParamStruct;

/**
 * <pre>
* 描述：协议参数结构信息表 Mapper 接口
 * </pre>
 */
public interface ProtocolParamStructMapper extends CustomizedMapper<ProtocolParamStruct> {
}
