/*
 * Provides the Protocol service by extending BaseServiceImpl with a String key. Its only own code
 * hands the injected ProtocolMapper to the base class through getMapper, so every other service
 * operation is inherited.
 */
package com.garlania.uav.protocol.protocol.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocol.mapper.ProtocolMapper;
import com.garlania.uav.protocol.protocol.pojo.Protocol;
import com.garlania.uav.protocol.protocol.service.IProtocolService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  协议 实现类
 * </p>
 *
 */
@Service
public class ProtocolServiceImpl extends BaseServiceImpl<Protocol, String> implements IProtocolService {
    @Autowired
    private ProtocolMapper protocolMapper;
    @Override
    public CustomizedMapper<Protocol> getMapper() {
        return protocolMapper;
    }
}
