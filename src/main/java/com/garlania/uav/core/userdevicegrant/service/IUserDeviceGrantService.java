/*
 * Service contract for UserDeviceGrant: generic CRUD with String keys and Excel row checking, plus
 * a batch save and a delete of every row for one user.
 */
package com.garlania.uav.core.userdevicegrant.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.userdevicegrant.pojo.UserDeviceGrant;
import com.garlania.uav.lib.excel.service.ExcelCheckService;

import java.util.List;

public interface IUserDeviceGrantService extends IBaseService<UserDeviceGrant, String>, ExcelCheckService<UserDeviceGrant> {
    void batchSave(String userId ,List<UserDeviceGrant> list);

    int deleteByUserId(String userId);
}
