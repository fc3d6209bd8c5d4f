/*
 * Service contract for user–organization grants that combines generic CRUD keyed by a String id
 * and Excel import checking with a per-user batch save and a delete of all grants for a user.
 */
package com.garlania.uav.core.userorggrant.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.userorggrant.pojo.UserOrgGrant;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

import java.util.List;

/**
 * 用户授权组织接口
 */
public interface IUserOrgGrantService extends IBaseService<UserOrgGrant, String>, ExcelCheckService<UserOrgGrant> {

    void batchSave(String userId, List<UserOrgGrant> list);

    int deleteByUserId(String userId);
}
