/*
 * Declares MyBatis queries over organizations on top of the inherited generic mapper, each binding
 * its argument under the given @Param name.
 */
package com.garlania.uav.core.organization.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.organization.pojo.Organization;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrganizationMapper extends CustomizedMapper<Organization> {

	List<Organization> queryAncestors(@Param("orgId") Long orgId);

	List<Organization> queryDescendants(@Param("orgId") Long orgId);

	List<Organization> queryPaging(@Param("org") Organization org);

	/**
	 * Takes the parents id list as one string rather than a list.
	 */
	List<String> queryParentsName(@Param("parentsId") String parentsId);

	List<Organization> queryByIds(@Param("ids") List<Long> ids);
}
