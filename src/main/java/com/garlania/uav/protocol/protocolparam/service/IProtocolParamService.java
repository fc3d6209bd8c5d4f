/*
 * Extends the generic String-keyed service contract for ProtocolParam with queryPaging, which
 * returns one page of rows selected by the given ProtocolParam.
 */
package com.garlania.uav.protocol.protocolparam.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.protocol.protocolparam.pojo.ProtocolParam;
import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 协议参数 Service
 * </p>
 *
 */
public interface IProtocolParamService extends IBaseService<ProtocolParam, String> {

    PageInfo<ProtocolParam> queryPaging(ProtocolParam protocolParam);
}
