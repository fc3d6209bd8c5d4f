package com.garlania.uav.protocol.protocolparamfieldtype.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.protocol.protocolparamfieldtype.pojo.ProtocolParamFieldType;

/**
 * <pre>
* 描述：协议参数字段类型结构表 服务接口
 * </pre>
 */
public interface IProtocolParamFieldTypeService extends IBaseService<ProtocolParamFieldType, String> {
}
