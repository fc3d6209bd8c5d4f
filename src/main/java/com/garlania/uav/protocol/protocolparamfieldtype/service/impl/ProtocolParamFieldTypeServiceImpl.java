/*
 * Spring service bean for protocol parameter field type records. It adds no logic of its own: its
 * operations, keyed by String ids, are inherited from BaseServiceImpl, and it only supplies the
 * mapper through getMapper.
 */
package com.garlania.uav.protocol.protocolparamfieldtype.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.protocol.protocolparamfieldtype.mapper.ProtocolParamFieldTypeMapper;
import com.garlania.uav.protocol.protocolparamfieldtype.pojo.ProtocolParamFieldType;
import com.garlania.uav.protocol.protocolparamfieldtype.service.IProtocolParamFieldTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <pre>
* 描述：协议参数字段类型结构表 服务实现类
 * </pre>
 */
@Service
public class ProtocolParamFieldTypeServiceImpl extends BaseServiceImpl<ProtocolParamFieldType, String>
        implements IProtocolParamFieldTypeService {

    /**
     * Spring fills this field by injection after the object is constructed, so it is still null
     * inside a constructor.
     */
    @Autowired
    private ProtocolParamFieldTypeMapper protocolParamFieldTypeMapper;

    @Override
    public CustomizedMapper<ProtocolParamFieldType> getMapper() {
        return protocolParamFieldTypeMapper;
    }
}
