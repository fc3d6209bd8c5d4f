package com.garlania.uav.core.tree.mapper;

import com.garlania.uav.core.tree.pojo.OrgDeviceTree;
import com.garlania.uav.core.tree.pojo.SimpleTree;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 树形结构映射类
 *
 */
public interface TreeMapper {

	List<SimpleTree> queryRolePermissionTree(@Param("userId") String userId, @Param("roleId") String roleId);

	List<SimpleTree> queryPermissionTree(@Param("userId") String userId);

	/**
	 * 类 queryDeviceTree 描述：设备树自定义方法
	 *
	 * @param userId
	 * @param parent
	 * @return
	 */
	List<OrgDeviceTree> queryDeviceTree(@Param("userId") String userId, @Param("parent") String parent);

	/**
	 * 类 queryOrgTree 描述：机构树自定义方法
	 *
	 * @param userId
	 * @param parent
	 * @return
	 */
	List<OrgDeviceTree> queryOrgTree(@Param("userId") String userId, @Param("parent") String parent);

}
