package com.garlania.uav.protocol.protocol.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.protocol.protocol.pojo.Protocol;

/**
 * <p>
 * 协议 Service
 * </p>
 *
 */
public interface IProtocolService extends IBaseService<Protocol, String> {

}
