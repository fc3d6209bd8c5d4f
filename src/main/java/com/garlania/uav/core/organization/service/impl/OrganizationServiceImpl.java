/*
 * Manages organization records on the generic base service and keeps each record's comma-separated
 * ancestor-id path in step with its parent on save and update. User-scoped reads return every
 * organization for a super user, or else the user's granted organizations, optionally expanded
 * with their descendants, and then deduplicate them by id; tree building turns these into OrgTree
 * nodes. cacheOrg writes every organization as JSON into one global Redis hash, and clearOrg
 * deletes it.
 */
package com.garlania.uav.core.organization.service.impl;

import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.organization.mapper.OrganizationMapper;
import com.garlania.uav.core.organization.pojo.Organization;
import com.garlania.uav.core.organization.service.IOrganizationService;
import com.garlania.uav.core.tree.pojo.OrgTree;
import com.garlania.uav.core.tree.service.ITreeService;
import com.garlania.uav.core.userorg.service.IUserOrgService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.mysterious.Mysterious;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class OrganizationServiceImpl extends BaseServiceImpl<Organization, Long> implements IOrganizationService {

	private static final Logger log = LoggerFactory.getLogger(OrganizationServiceImpl.class);

	@Autowired
	private OrganizationMapper organizationMapper;
	@Autowired
	private IUserOrgService userOrgService;
	@Autowired
	private ITreeService treeService;
	@Autowired
    private IRedisService<String, String> redisService;
	
	/**
	 * Supplies this mapper to the base service, so inherited calls such as selectByKey and
	 * selectAll run against organizations.
	 */
	public CustomizedMapper<Organization> getMapper() {
		return organizationMapper;
	}

	@Override
	public Organization save(Organization entity) throws CustomizedException {
		try {
			// The parents path and uuid are set before the base save runs.
			return super.save(resetParents(entity));
		} catch (CustomizedException e) {
			throw e;
		}

	}

	/**
	 * reset organization parents
	 * 
	 * @param org
	 * @return
	 */
	private Organization resetParents(Organization org) {
		// A null entity fails here with ErrorCode.NULL before any lookup.
		if (null == org) {
			throw new CustomizedException(ErrorCode.NULL);
		}
		try {
			// Without a parent id the existing parents value is kept; only the uuid is replaced.
			if (null != org.getParent()) {
				String parents = "";
				Organization parent = selectByKey(org.getParent());
				if (null != parent) {
					parents = parent.getParents();
					// The parent's path is extended with the parent's id and a comma: parent 3
					// with path "1," gives "1,3,", and parent 1 with an empty path gives "1,". An
					// unknown parent id leaves the path empty.
					parents = parents.isEmpty() ? parent.getId() + "," : parents + parent.getId() + ",";
				}
				org.setParents(parents);
			}
			// Every save and updateAll passes through here, so each one assigns a fresh uuid.
			org.setUuid(StringUtil.uuid());
			return org;
		} catch (CustomizedException e) {
			throw e;
		}
	}

	@Override
	public int updateAll(Organization entity) throws CustomizedException {
		try {
			// Recomputes only this organization's path from its current parent; paths stored on
			// its descendants are not changed.
			return super.updateAll(resetParents(entity));
		} catch (CustomizedException e) {
			throw e;
		}
	}

	@Override
	public List<Organization> queryAncestors(Long orgId) {
		try {
			return organizationMapper.queryAncestors(orgId);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e);
		}
	}

	@Override
	public List<Organization> queryDescendants(Long orgId) {
		try {
			// A null id returns an empty list without querying.
			if(null == orgId){
				return new ArrayList<Organization>();
			}
			return organizationMapper.queryDescendants(orgId);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e);
		}
	}

	@Override
	public PageInfo<Organization> queryPaging(Organization org) {
		try {
			// PageHelper applies the page to the next query on this thread, so startPage must stay
			// directly before the mapper call.
			PageHelper.startPage(org.getPageNum(), org.getPageSize());
			List<Organization> orgList = organizationMapper.queryPaging(org);
			return new PageInfo<Organization>(orgList);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.DB_QUERY, "查询组织列表异常", e);
		}
	}

	@Override
	public int batchDelete(List<Long> keys) throws CustomizedException {
		Example example = new Example(Organization.class);
		// One child whose parent is among the keys blocks the whole batch, and nothing is deleted.
		example.createCriteria().andIn("parent", keys);
		if (selectCountByExample(example) > 0) {
			throw new CustomizedException(ErrorCode.PARAM_MISSING, "当前待删除组织存在下级组织，请先删除下级组织");
		}
		return super.batchDelete(keys);
	}
	
	@Override
	public boolean existsOrgName(Long id, String orgName) {
		try{
			return countByPropertyValue(id, "shortName", orgName) > 0;
		} catch (CustomizedException e){
			throw e;
		}
	}

	private List<OrgTree> convertToNode(List<Organization> src){
		List<OrgTree> nodes = new ArrayList<OrgTree>();
		if(CollectionUtil.isEmpty(src)){
			return nodes;
		}
		// A null parent becomes the string "null" through String.valueOf.
		nodes = src.stream().map(org -> new OrgTree(String.valueOf(org.getId()), 
				String.valueOf(org.getParent()), org.getParents(),
				org.getShortName())).collect(Collectors.toList());
		return nodes;
	}

	@Override
	public List<OrgTree> buildOrgTree(String userId, Long orgId, boolean includeChild) {
		List<Organization> src;
		// With no orgId the tree follows the user's grants; with an orgId it covers that
		// organization's descendants and ignores userId and includeChild.
		if(null == orgId){
			src = this.queryOrgByUser(userId, includeChild);
		}else{
			src = queryDescendantsOrg(orgId);
		}
		return this.convertToNode(src);
	}
	
	private List<Organization> queryDescendantsOrg(Long orgId) {
		try {
			if(null == orgId){
				return new ArrayList<Organization>();
			}
			return organizationMapper.queryDescendants(orgId);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.DB_QUERY, "查询子孙组织数据异常", e);
		}
	}
	
	@Override
	public List<Organization> queryOrgByUser(String userId, boolean includeChild) {
		try {
			List<Organization> organizations = new ArrayList<Organization>();
			// Super users skip the grant lookup and get every organization.
			if(!Mysterious.isSupperById(userId)){
				List<Long> orgList = userOrgService.queryOrgByUser(userId);
				// 查询出后台用户授权中的机构列表，同一机构的下级机构去重
				if(!includeChild){
					organizations = organizationMapper.queryByIds(orgList);
				}else{
					// Granting an organization and one of its descendants returns the shared
					// subtree twice, so the results can hold duplicates.
					for (Long orgId : orgList) {
						organizations.addAll(organizationMapper.queryDescendants(orgId));
					}
				}
			}else{
				organizations.addAll(organizationMapper.selectAll());
			}
			// Removes duplicate ids, which also sorts the result by id.
			return unique(organizations);
		} catch (CustomizedException e) {
			log.error(e.getMessage(), e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}
	
	@Override
	public List<Organization> queryOrgByParent(Long parent){
		try{
			Example example = new Example(Organization.class);
			example.createCriteria().andEqualTo("parent", parent);
			return selectByExample(example);
		} catch (CustomizedException e){
			log.error(e.getMessage(), e);
			throw e;
		}
	}
	
	@Override
	public List<Organization> queryAllOrgByParent(Long parent){
		// Direct children come first, then each child's descendants are added, and the union is
		// deduplicated.
		List<Organization> children = queryOrgByParent(parent);
		List<Organization> organizations = new ArrayList<Organization>(children);
		for (Organization org : children) {
			organizations.addAll(queryDescendants(org.getId()));
		}
		return unique(organizations);
	}
	
	/**
	 * 去重
	 * 
	 * @param src
	 * @return
	 */
	List<Organization> unique(List<Organization> src){
		if(CollectionUtil.isEmpty(src)){
			return src;
		}
		// A TreeSet ordered by id keeps the first organization seen for each id, so ids 5,2,5
		// become 2,5 in a new ArrayList. A null or empty input is returned as is.
		return src.stream().collect(
				Collectors.collectingAndThen(Collectors.toCollection(() -> 
					new TreeSet<>(Comparator.comparing(Organization::getId))), ArrayList::new));
	}
	
	private String getKey(){
		// All organizations share one global key under the ORG prefix.
		return getCacheKey(CacheNamespaceEnum.ORG.getPrefix(), CacheNamespaceEnum.GLOBAL);
	}

	@Override
	public void clearOrg(){
		redisService.delete(getKey());
	}
	
	@Override
	public void cacheOrg() {
		// With no organizations nothing is written, and any existing hash is left as it was.
		List<Organization> organizations = this.selectAll();
		if(CollectionUtil.isEmpty(organizations)){
			return;
		}
		Map<String, String> orgMap = new HashMap<String, String>();
		organizations.forEach(org -> {
			// Keys are full names, so of two organizations with the same full name only the later
			// stays, and a null full name becomes the key "null".
			orgMap.put(""+org.getFullName(), JsonUtil.toString(org));
		});
		redisService.putAll(getKey(), orgMap);
		log.info("系统组织数据缓存完成");
	}
	
	/**
	 * 重组父级组织名
	 * 
	 * @param organizations
	 */
	private void resetParentsName(List<Organization> organizations) {
		if (CollectionUtil.isEmpty(organizations)) {
			return;
		}
		for (Organization org : organizations) {
			for (Organization org2 : organizations) {
				if (StringUtil.isNotEmpty(org.getParents())) {
					// Splitting "1,3," gives 1 and 3; each organization in the list with one of
					// those ids has its short name appended.
					List<String> parents = Arrays.asList(org.getParents().split(","));
					if (parents.contains(String.valueOf(org2.getId()))) {
						if (StringUtil.isNotEmpty(org.getParentsName())) {
							// Names are joined by an arrow in list order, not in path order, and
							// ancestors missing from the list are skipped.
							org.setParentsName(org.getParentsName() + "→");
						}
						org.setParentsName(org.getParentsName() + org2.getShortName());
					}
				}
			}
		}
	}
}
