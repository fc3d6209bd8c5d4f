/*
 * Service contract for UserOrg: generic CRUD with String keys, plus user-scoped lookup, batch save
 * and delete.
 */
package com.garlania.uav.core.userorg.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.userorg.pojo.UserOrg;

import java.util.List;

public interface IUserOrgService extends IBaseService<UserOrg, String> {

    List<Long> queryOrgByUser(String userId);

    void batchSave(String userId, List<UserOrg> userList);

    void deleteUserOrg(String userId);
}
