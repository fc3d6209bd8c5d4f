package com.garlania.uav.core.organization.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.organization.pojo.Organization;
import com.garlania.uav.core.tree.pojo.OrgTree;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOrganizationService extends IBaseService<Organization, Long>{

	/**
	 * 根据用户授权机构查询机构信息，超级管理员获取全部机构数据
	 * 
	 * @param userId
	 * @param includeChild 是否包含下级机构
	 * @return
	 */
	List<Organization> queryOrgByUser(String userId, boolean includeChild);
	
	/**
	 * Returns direct children only; queryAllOrgByParent walks every level.
	 */
	public List<Organization> queryOrgByParent(Long parent);
	
	/**
	 * 根据parent获取下级所有层级的子节点
	 * 
	 * @param parent
	 * @return
	 */
	public List<Organization> queryAllOrgByParent(Long parent);
	
	/**
	 * 获取所有上级机构
	 * 
	 * @param orgId
	 * @return 可能为空
	 */
	List<Organization> queryAncestors(Long orgId);

	/**
	 * 获取所有下级机构
	 * 
	 * @param orgId
	 * @return 可能为空
	 */
	List<Organization> queryDescendants(Long orgId);

	/**
	 * 分页查询组织
	 * @param org
	 * @return
	 */
	PageInfo<Organization> queryPaging(Organization org);

	/**
	 * 检查当前组织名称是否存在
	 * 
	 * @param id
	 * @param orgName
	 * @return true：存在；false：不存在
	 */
	boolean existsOrgName(Long id, String orgName);
	
	/**
	 * A null orgId returns the user's organizations; otherwise it returns orgId's descendants
	 * regardless of user.
	 */
	List<OrgTree> buildOrgTree(String userId, Long orgId, boolean includeChild);

	/**
	 * Deletes the cached organization hash.
	 */
	void clearOrg();
	
	/**
	 * Refills that hash from all rows, keyed by full name.
	 */
	void cacheOrg();
}
