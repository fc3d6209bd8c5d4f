package com.garlania.uav.protocol.protocolparamstruct.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.protocol.protocolparamstruct.pojo.ProtocolParamStruct;

/**
 * <pre>
* 描述：协议参数结构信息表 服务接口
 * </pre>
 */
public interface IProtocolParamStructService extends IBaseService<ProtocolParamStruct, String> {
}
