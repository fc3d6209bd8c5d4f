/*
 * Implements tree queries over TreeMapper and builds nested trees from flat ComplexTree lists.
 * Both permission queries log any mapper failure, then rethrow it as CustomizedException with
 * ErrorCode.DB_QUERY. queryDeviceGrantTree resolves the user from the login session when none is
 * given, and returns organization rows followed by device rows for one parent. buildTreeNodes
 * picks roots and attaches children through recursion, which fills in the children of the given
 * node objects themselves.
 */
package com.garlania.uav.core.tree.service.impl;

import com.garlania.uav.core.tree.mapper.TreeMapper;
import com.garlania.uav.core.tree.pojo.ComplexTree;
import com.garlania.uav.core.tree.pojo.OrgDeviceTree;
import com.garlania.uav.core.tree.pojo.SimpleTree;
import com.garlania.uav.core.tree.service.ITreeService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.mysterious.Mysterious;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 树形图配置表 服务实现类
 * </p>
 *
 */
@Slf4j
@Service
public class TreeServiceImpl implements ITreeService {

	@Autowired
	private TreeMapper treeMapper;

	/**
	 * 类 queryRolePermissionTree 描述：查询某个角色的权限树
	 *
	 * @param userId
	 * @param roleId
	 * @return
	 */
	@Override
	public List<SimpleTree> queryRolePermissionTree(String userId, String roleId) {
		try {
			// When Mysterious.isSupperById is true for the user, null is passed in place of the
			// user id; roleId is passed unchanged.
			return treeMapper.queryRolePermissionTree(Mysterious.isSupperById(userId) ? null : userId, roleId);
		} catch (Exception e) {
			log.error("查询权限树节点异常", e);
			// The original exception stays attached as the cause, and its message is copied.
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	/**
	 * 类 queryPermissionTree 描述：查询权限树
	 *
	 * @param userId
	 * @return
	 */
	@Override
	public List<SimpleTree> queryPermissionTree(String userId) {
		try {
			return treeMapper.queryPermissionTree(userId);
		} catch (Exception e) {
			log.error("查询权限树节点异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	/**
	 * 类 queryOrgTree 描述：查询机构树结构
	 *
	 * @param userId
	 * @param orgId
	 * @return
	 */
	@Override
	public List<SimpleTree> queryOrgTree(String userId, String orgId) {
		return null;
	}

	/**
	 * 计算构造树形结构
	 *
	 * @param srcNodes
	 * @return
	 */
	@Override
	public List<ComplexTree> buildTreeNodes(List<ComplexTree> srcNodes) {
		// Input that CollectionUtil treats as empty is returned as it came, not as a new list.
		if (CollectionUtil.isEmpty(srcNodes)) {
			return srcNodes;
		}
		List<ComplexTree> treeNodes = new ArrayList<>();
		for (ComplexTree node : srcNodes) {
			// Roots are nodes whose parent id is empty. A node whose parent id matches no node in
			// the list is neither a root nor a child, so it is left out of the result.
			if (StringUtil.isEmpty(node.getPId())) {
				treeNodes.add(recursion(node, srcNodes));
			}
		}
		return treeNodes;
	}

	/**
	 * 递归方法
	 *
	 * @param node
	 * @param srcNodes
	 * @return
	 */
	private ComplexTree recursion(ComplexTree node, List<ComplexTree> srcNodes) {
		if (node == null || srcNodes == null || srcNodes.isEmpty()) {
			return null;
		}
		for (ComplexTree src : srcNodes) {
			// Each call scans the whole list, so the work grows with the square of its size.
			// Example: A (no parent), B (pId A), C (pId B) gives A.children=[B] and
			// B.children=[C]. C keeps null children, because the list is created only when a first
			// child is found.
			if (src.getPId() != null && src.getPId().equals(node.getId())) {
				if (node.getChildren() == null) {
					node.setChildren(new ArrayList<>());
				}
				node.getChildren().add(recursion(src, srcNodes));
			}
		}
		return node;
	}

	@Override
	public List<OrgDeviceTree> queryDeviceGrantTree(String userId, String parent) {
		// Only an empty userId is filled in; a caller-supplied id is used as given, even for a
		// user isSupperById would match.
		if (StringUtil.isEmpty(userId)) {
			userId = SecurityUtil.getLoginUser();
			if (Mysterious.isSupperById(userId)) {
				userId = null;
			}
		}
		// 去掉父节点ID的首字符前缀
		if (StringUtil.isNotEmpty(parent) && parent.length() > 1) {
			// For example, "o42" becomes "42"; a one-character parent is kept as it is.
			parent = parent.substring(1);
		}
		List<OrgDeviceTree> orgTrees = treeMapper.queryOrgTree(userId, parent);
		List<OrgDeviceTree> deviceTrees = treeMapper.queryDeviceTree(userId, parent);
		// The device rows are appended to the list the mapper returned, so organization nodes come
		// first.
		orgTrees.addAll(deviceTrees);
		return orgTrees;
	}
}
