/*
 * Spring service bean behind ProtocolParamStructController. The controller's save, delete, batch
 * delete, update, paging, existence-check and state calls are declared through
 * IProtocolParamStructService and inherited from BaseServiceImpl; this class contributes only the
 * mapper.
 */
package com.garlania.uav.protocol.protocolparamstruct.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocolparamstruct.mapper.ProtocolParamStructMapper;
import com.garlania.uav.protocol.protocolparamstruct.pojo.ProtocolParamStruct;
import com.garlania.uav.protocol.protocolparamstruct.service.IProtocolParamStructService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
* 描述：协议参数结构信息表 服务实现类
 * </pre>
 */
@Service
public class ProtocolParamStructServiceImpl extends BaseServiceImpl<ProtocolParamStruct, String>
        implements IProtocolParamStructService {

    @Autowired
    private ProtocolParamStructMapper protocolParamStructMapper;

    /**
     * Overrides the method the base class declares and returns the injected mapper as is, so it
     * yields null if called before Spring has injected the field.
     */
    @Override
    public CustomizedMapper<ProtocolParamStruct> getMapper() {
        return protocolParamStructMapper;
    }
}
