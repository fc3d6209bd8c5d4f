package com.garlania.uav.core.user.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.pojo.UserPermission;
import com.garlania.uav.lib.constant.LoginUser;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户模块业务服务接口
 *
 */
public interface IUserService extends IBaseService<User, String> {

    String salt = "123456";

    /**
     * 生产JWT的token
     *
     * @param loginUser
     * @return
     */
    String generateJwtToken(LoginUser loginUser);

    /**
     * 根据jwtToken中的用户名获取用户
     *
     * @param loginName
     * @return
     */
    User getJwtTokenInfo(String loginName);

    /**
     * 保存用户数据
     *
     * @param user 保存的用户信息
     */
    void saveUser(User user);

    /**
     * 更新用户数据
     *
     * @param user 更新的用户信息
     */
    void updateUser(User user);

    /**
     * 根据登录账号查询用户信息
     *
     * @param loginName 登录账号
     */
    User queryUserByLoginName(String loginName);

    /**
     * 登录号是否存在
     *
     * @param id        主键
     * @param loginName 登录账号
     * @return
     */
    boolean existsLoginName(String id, String loginName);

    boolean existsMobile(String id, String mobile);

    boolean existsEmail(String id, String email);

    /**
     * 更新用户登录信息
     *
     * @param loginUser 登录用户数据
     * @param ip        登录操作IP
     */
    void updateUserLoginInfo(LoginUser loginUser, String ip);

    /**
     * 查询系统用户分页数据
     *
     * @param user 系统用户信息，其中属性pageNum和pageSize非空
     * @return 系统用户数据分页集
     */
    PageInfo<User> queryPaging(User user);

    /**
     * 查询导出用户分页数据
     *
     * @param user 见
     * @Title queryPaging
     */
    List<User> queryExport(User user);

    /**
     * 批量删除用户数据
     *
     * @param ids 删除的主键集
     * @return 删除的行数
     * @Title batchDelete
     */
    int batchDelete(List<String> ids);

    /**
     * 根据用户id查询权限
     *
     * @param userId 用户id
     * @return
     * @Title queryUserPermission
     */
    UserPermission queryUserPermission(String userId);

    /**
     * 查询用户关联角色
     *
     * @param userId 用户id
     * @return
     * @Title queryUserRoles
     */
    List<String> queryUserRoles(String userId);

    /**
     * 查询用户关联权限代码
     *
     * @param userId 用户id
     * @return
     * @Title queryUserPermissionCode
     */
    List<String> queryUserPermissionCode(String userId);

    /***
     * 检查用户原密码
     * @param userId 用户id
     * @param originPass 原密码
     * @return
     */
    boolean checkOriginPass(String userId, String originPass);

    /**
     * 更新用户密码
     *
     * @param userId   用户id
     * @param password 用户新密码
     * @Title updatePass
     */
    void updatePass(String userId, String password);

    /**
     * 重置用户密码
     *
     * @param userId 用户id
     * @Title resetPass
     */
    void resetPass(String userId);

    String updateUserAvatar(String userId, String avatar);

    /**
     * 获取System用所有的在线用户
     *
     * @return
     */
    Set<LoginUser> getOnlineUser();

    /**
     * 删除缓存中的用户数据
     *
     * @param id
     */
    void deleteCacheUser(String id);

    /**
     * 获取缓存中的用户数据
     *
     * @param loginName
     */
    User getCacheUser(String loginName);

    /**
     * 清除缓存中所有的用户数据
     */
    void clearCacheUser();

    /**
     * 把全辆的所有用户数据给放进Redis
     */
    void cacheUser();

    /**
     * 验证ip是否为操作列表中
     *
     * @param breakFlag 是否进行验证标志
     * @param ip        待验证ip
     * @return
     */
    boolean validateIp(boolean breakFlag, String ip);

    /**
     * 查询用户数据权限
     * @param id 用户id
     * @return
     */
    List<Map<String,String>> queryGrantData(String id);

    /**
     * 注销
     * @param jwtToken jwt token
     */
    void logout(String jwtToken);

    String getTokenCacheKey(String jwtToken,String type);

    boolean isBlackToken(String jwtToken,String type );

    void setFailLoginCount(String userName, Integer count);
    int getFailLoginCount(String userName);
    void resetFailLoginCount(String userName);

    /***
     * 账号是否达到锁定要求
     * @param currentCount
     * @return
     */
    boolean isFailLoginLimit(Integer currentCount);

    int updateToLock(String userName, Integer lockState);
}
