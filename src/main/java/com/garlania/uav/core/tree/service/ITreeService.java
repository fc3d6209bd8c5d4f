package com.garlania.uav.core.tree.service;

import com.garlania.uav.core.tree.pojo.ComplexTree;
import com.garlania.uav.core.tree.pojo.OrgDeviceTree;
import com.garlania.uav.core.tree.pojo.SimpleTree;

import java.util.List;

/**
 * <p>
 * 树形图配置表 服务类
 * </p>
 *
 */
public interface ITreeService {

	/**
	 * 类 queryRolePermissionTree 描述：查询某个角色的权限树
	 *
	 * @param userId
	 * @param roleId
	 * @return
	 */
	List<SimpleTree> queryRolePermissionTree(String userId, String roleId);

	/**
	 * 类 queryPermissionTree 描述：查询权限树
	 *
	 * @param userId
	 * @return
	 */
	List<SimpleTree> queryPermissionTree(String userId);

	/**
	 * 类 queryOrgTree 描述：查询机构树结构
	 *
	 * @param userId
	 * @param orgId
	 * @return
	 */
	List<SimpleTree> queryOrgTree(String userId, String orgId);

	/**
	 * 类 buildTreeNodes 描述：构建树结构节点
	 *
	 * @param srcNodes
	 * @return
	 */
	List<ComplexTree> buildTreeNodes(List<ComplexTree> srcNodes);

	List<OrgDeviceTree> queryDeviceGrantTree(String userId, String parent);
}
