package com.garlania.uav.core.user.mapper;

import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.user.pojo.User;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 系统用户模块数据操作mapper
 */
public interface UserMapper extends CustomizedMapper<User> {

    /**
     * 查询系统用户分页数据
     *
     * @param user 系统用户信息，其中属性pageNum和pageSize非空
     */
    List<User> queryPaging(@Param("user") User user);

    /**
     * 批量删除用户信息
     *
     * @param ids
     * @return
     */
    int batchDelete(@Param("ids") List<String> ids);

    User queryUserByLoginName(@Param("loginName") String loginName);

    /**
     * 查询用户设备授权的数据
     *
     * @param userId
     * @return
     */
    List<Map<String,String>> queryGrantDevice(@Param("userId") String userId);

    /**
     * 查询用户数据权限
     * @param id 用户id
     * @return
     */
    String queryGrantData(@Param("userId") String id);

}
