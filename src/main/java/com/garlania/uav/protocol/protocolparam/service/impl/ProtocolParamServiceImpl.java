/*
 * Implements the ProtocolParam service on top of BaseServiceImpl and supplies the injected mapper
 * through getMapper. It adds queryPaging, which pages the results of selectPaging with PageHelper
 * and turns any failure into a CustomizedException.
 */
package com.garlania.uav.protocol.protocolparam.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.protocol.protocolparam.mapper.ProtocolParamMapper;
import com.garlania.uav.protocol.protocolparam.pojo.ProtocolParam;
import com.garlania.uav.protocol.protocolparam.service.IProtocolParamService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  协议参数 实现类
 * </p>
 *
 */
@Service
public class ProtocolParamServiceImpl extends BaseServiceImpl<ProtocolParam, String> implements IProtocolParamService {
    private final static Logger log = LoggerFactory.getLogger(ProtocolParamServiceImpl.class);
    @Autowired
    private ProtocolParamMapper protocolParamMapper;

    @Override
    public CustomizedMapper<ProtocolParam> getMapper() {
        return protocolParamMapper;
    }

    @Override
    public PageInfo<ProtocolParam> queryPaging(ProtocolParam protocolParam) {
        try {
            // PageHelper holds the page request in thread-local state and applies it to the next
            // MyBatis query on this thread, so no other query may run between this call and
            // selectPaging. A null protocolParam throws here inside the try and is reported as
            // DB_QUERY, the same as a database error.
            PageHelper.startPage(protocolParam.getPageNum(),protocolParam.getPageSize());
            return new PageInfo<>(protocolParamMapper.selectPaging(protocolParam));
        }catch (Exception e) {
            log.error("查询协议参数异常", e);

            // The cause is logged on the line above, and callers receive only the error code and
            // message.
            throw new CustomizedException(ErrorCode.DB_QUERY,"查询协议参数异常");
        }
    }
}
