/*
 * Implements the user service on top of the generic base service and UserMapper: user rows are
 * created and updated here, passwords are hashed with SHA-256 and a per-user salt stored as hex,
 * and the role, organisation and grant link sets are rewritten after each save or update. Login
 * state lives in Redis under keys built by getTokenCacheKey (namespace prefix, login name and the
 * token's exp claim), so generateJwtToken, getOnlineUser, logout and isBlackToken all rely on that
 * one key format. A separate Redis hash, keyed by login name, holds JSON copies of every user and
 * is refilled by cacheUser. Failed-login counters are kept per user name with a minute-based
 * expiry, and validateIp matches client addresses against the IP_TABLES dictionary entries.
 */
package com.garlania.uav.core.user.service.impl;

import com.garlania.uav.base.dictionary.pojo.SimpleDictionary;
import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.base.service.impl.BaseServiceImpl;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.cache.redis.service.IRedisService;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.core.permission.pojo.Menu;
import com.garlania.uav.core.permission.pojo.SimplePermission;
import com.garlania.uav.core.permission.service.IPermissionService;
import com.garlania.uav.core.role.pojo.Role;
import com.garlania.uav.core.role.service.IRoleService;
import com.garlania.uav.core.security.SecurityConfig;
import com.garlania.uav.core.systemsetting.service.ISystemSettingService;
import com.garlania.uav.core.user.mapper.UserMapper;
import com.garlania.uav.core.user.pojo.User;
import com.garlania.uav.core.user.pojo.UserPermission;
import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.core.userdevicegrant.service.IUserDeviceGrantService;
import com.garlania.uav.core.userorg.service.IUserOrgService;
import com.garlania.uav.core.userorggrant.service.IUserOrgGrantService;
import com.garlania.uav.core.userrole.service.IUserRoleService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.constant.LoginUser;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.EncryptUtil;
import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.lib.util.JwtUtil;
import com.garlania.uav.lib.util.PassUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.garlania.uav.lib.util.encode.EncodeUtil;
import com.garlania.uav.message.service.IMailService;
import com.garlania.uav.mysterious.Mysterious;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 用户模块业务服务接口 实现类
 *
 */
@Service
public class UserServiceImpl extends BaseServiceImpl<User, String> implements IUserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private IUserRoleService userRoleService;

    @Autowired
    private IRoleService iRoleService;

    @Autowired
    private IUserOrgService userOrgService;

    @Autowired
    private IUserOrgGrantService userOrgGrantService;

    @Autowired
    private IUserDeviceGrantService userDeviceGrantService;

    @Autowired
    private IPermissionService permissionService;


    @Autowired
    private SecurityConfig securityConfig;

    @Autowired
    private ISystemSettingService systemSettingService;

    /**
     * String keys and String values only, so every object cached here is written as JSON text and
     * parsed back with JsonUtil.
     */
    @Autowired
    private IRedisService<String, String> redisService;


    @Autowired
    private IDictionaryService dictionaryService;

    @Autowired
    private IMailService mailService;

    /**
     * Hands UserMapper to the base service, so inherited helpers such as selectByKey, selectAll,
     * selectCountByExample and updateByPrimaryKeySelective run through this mapper.
     */
    @Override
    public CustomizedMapper<User> getMapper() {
        return userMapper;
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#generateJwtToken(LoginUser loginUser)
     */
    @Override
    public String generateJwtToken(LoginUser loginUser) {
        // The same timeout goes to JwtUtil.sign and, multiplied by 1000L, becomes the Redis expiry
        // in milliseconds; for example 1800 gives 1,800,000 ms, and the long literal keeps the
        // product from being computed as an int.
        Integer timeout = securityConfig.getSessionTimeout();
        String token = JwtUtil.sign(loginUser, loginUser.getSalt(), timeout);
        // 在线用户记录随令牌过期，登出时删除；盐用于签名令牌，不记录
        LoginUser online = JsonUtil.parseToObject(JsonUtil.toString(loginUser), LoginUser.class);
        // The JSON round trip produces a separate LoginUser, so clearing its salt leaves the
        // caller's object and its salt unchanged.
        online.setSalt(null);
        redisService.setForTimeMS(getTokenCacheKey(token, CacheNamespaceEnum.ONLINE_USER.getPrefix()), JsonUtil.toString(online), timeout * 1000L);
        return token;
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#getJwtTokenInfo(String loginName)
     */
    @Override
    public User getJwtTokenInfo(String loginName) {
        Mysterious.isSupper(loginName);
        // An empty login name throws inside queryUserByLoginName before the fallback is reached;
        // only a name with no matching row falls through to Mysterious.build.
        User user = queryUserByLoginName(loginName);
        // 神秘的超级用户
        if (null == user) {
            user = Mysterious.build(loginName, User.class);
        }

        return user;
    }


    /**
     * {@inheritDoc}
     *
     * @see IUserService#saveUser(User user)
     */
    @Override
    public void saveUser(User user) {
        if (null == user) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        try {
            // 加密秘钥
            byte[] saltBytes = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
            // The salt is kept as hex so checkOriginPass can decode the same bytes back and
            // reproduce the hash.
            user.setSalt(EncodeUtil.encodeHex(saltBytes));

            //密码生成
            String password = user.getLoginPass();
            //为空随机生成
            if (StringUtil.isEmpty(password)) {
                // The local password variable keeps the unhashed value, generated here when none
                // was given, because the mail sent after saving uses it.
                password = PassUtil.genRandomPassword(IConstants.DEFAULT_PWD_LEN);
                //加密
                user.setLoginPass(SecurityUtil.encryptBySHA256(password, saltBytes));
            } else {
                //加密
                user.setLoginPass(SecurityUtil.encryptBySHA256(password, saltBytes));
            }

            // The row is saved first; the mail, the cache refresh and fillData all follow, and
            // fillData writes the link sets under user.getId().
            super.save(user);
            mailService.sendSimpleTextMail("系统密码", "您好，欢迎您使用本系统。请妥善保管好您的系统密码：" + password, new String[]{user.getEmail()});

            // Reloads every user into the Redis hash so getCacheUser can find the new login name.
            cacheUser();

            fillData(user, false);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    /**
     * Writes the four link sets (roles, organisations, device grants, organisation grants) for one
     * user. With isUpdate each set is deleted and then re-inserted from the incoming list, so an
     * update carrying a null or empty list leaves that set empty; for example roles = [] removes
     * every role of the user. On save nothing is deleted.
     */
    private void fillData(User user, boolean isUpdate) {
        if (null == user) {
            return;
        }
        //保存用户角色
        if (isUpdate) {
            userRoleService.deleteUserRoles(user.getId());
        }
        if (CollectionUtil.isNotEmpty(user.getRoles())) {
            userRoleService.batchSave(user.getId(), user.getRoles());
        }
        if (isUpdate) {
            userOrgService.deleteUserOrg(user.getId());
        }
        if (CollectionUtil.isNotEmpty(user.getUserOrgList())) {
            userOrgService.batchSave(user.getId(), user.getUserOrgList());
        }

        // 保存授权设备数据关联
        if (isUpdate) {
            userDeviceGrantService.deleteByUserId(user.getId());
        }
        if (CollectionUtil.isNotEmpty(user.getUserDeviceGrant())) {
            userDeviceGrantService.batchSave(user.getId(), user.getUserDeviceGrant());
        }

        // 保存授权组织机构数据关联
        if (isUpdate) {
            userOrgGrantService.deleteByUserId(user.getId());
        }
        if (CollectionUtil.isNotEmpty(user.getUserOrgGrant())) {
            userOrgGrantService.batchSave(user.getId(), user.getUserOrgGrant());
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#updateUser(User user)
     */
    @Override
    public void updateUser(User user) {
        if (null == user) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        try {
            // fillData runs after the row update and rewrites all four link sets whether or not
            // the incoming lists were filled.
            super.updateNotNull(user);

            fillData(user, true);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#queryUserByLoginName(String loginName)
     */
    @Override
    public User queryUserByLoginName(String loginName) {
        if (StringUtil.isEmpty(loginName)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "登录名为空");
        }

        try {
            Example example = new Example(User.class);
            // The name is trimmed before matching, so " admin " finds the row "admin"; no row
            // yields null, and a query error is logged and rethrown as DB_QUERY.
            example.createCriteria().andEqualTo("loginName", loginName.trim());
            return userMapper.selectOneByExample(example);
        } catch (RuntimeException e) {
            log.error("根据登录账号查询用户信息异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#existsLoginName(String id, String loginName)
     */
    @Override
    public boolean existsLoginName(String id, String loginName) {
        if (StringUtil.isEmpty(loginName)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "登录名为空");
        }
        //adapter修改方法
        Example example = new Example(User.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtil.isNotEmpty(id)) {
            criteria.andNotEqualTo("id", id);
        }
        criteria.andEqualTo("loginName", loginName.trim());
        return selectCountByExample(example) > 0;
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#existsMobile(String id, String mobile)
     */
    @Override
    public boolean existsMobile(String id, String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "手机号码为空");
        }
        //adapter修改方法
        Example example = new Example(User.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtil.isNotEmpty(id)) {
            criteria.andNotEqualTo("id", id);
        }
        criteria.andEqualTo("mobile", mobile.trim());
        return selectCountByExample(example) > 0;
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#existsEmail(String id, String email)
     */
    @Override
    public boolean existsEmail(String id, String email) {
        if (StringUtil.isEmpty(email)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "邮箱为空");
        }
        //adapter修改方法
        Example example = new Example(User.class);
        Example.Criteria criteria = example.createCriteria();
        if (StringUtil.isNotEmpty(id)) {
            criteria.andNotEqualTo("id", id);
        }
        criteria.andEqualTo("email", email.trim());
        return selectCountByExample(example) > 0;
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#updateUserLoginInfo(LoginUser loginUser, String ip)
     */
    @Override
    @Async
    public void updateUserLoginInfo(LoginUser loginUser, String ip) {

        // Marked @Async, so when called through the Spring proxy this runs on another thread and
        // the caller neither waits nor receives the rethrown DB_UPDATE exception.
        try {
            User user = new User();
            user.setId(loginUser.getId());
            user.setLastLoginTime(new Date());
            user.setLastLoginIp(ip);
            // The login count is copied from loginUser as given; no increment happens here, and
            // only non-null fields of this partial User are meant to be written by the selective
            // update.
            user.setLoginTimes(loginUser.getLoginTimes());

            updateByPrimaryKeySelective(user);
        } catch (CustomizedException e) {
            log.error("更新用户登录信息异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#queryPaging(User user)
     */
    @Override
    public PageInfo<User> queryPaging(@NonNull User user) {
        try {

            // The id field is overwritten with the current login user from SecurityUtil before the
            // mapper query, so whatever id the caller set is not used.
            user.setId(SecurityUtil.getLoginUser());
            // PageHelper applies the paging to the next query on this thread, which is why
            // startPage sits directly before userMapper.queryPaging.
            PageHelper.startPage(user.getPageNum(), user.getPageSize());
            List<User> users = userMapper.queryPaging(user);

            return new PageInfo<>(users);
        } catch (Exception e) {
            log.error("用户分页数据查询异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, "用户分页数据查询异常", e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#queryExport(User user)
     */
    @Override
    public List<User> queryExport(User user) {
        try {
            user.setId(SecurityUtil.getLoginUser());

            // Same mapper query as queryPaging but without PageHelper.startPage, so the whole
            // result list is returned for export.
            return userMapper.queryPaging(user);
        } catch (Exception e) {
            log.error("用户数据查询异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, "用户数据查询异常", e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#batchDelete(List ids)
     */
    @Override
    public int batchDelete(List<String> ids) {
        try {
            // An empty or null list returns 0 without touching the database.
            if (CollectionUtil.isEmpty(ids)) {
                return 0;
            }

            //删除该用户所对应的角色关联
            userRoleService.batchDeleteUsersRole(ids);
            // Role links are removed before the user rows; the returned count is the number of
            // user rows the mapper deleted, and any failure is rethrown as DB_DELETE.
            return userMapper.batchDelete(ids);
        } catch (Exception e) {
            log.error("删除用户数据异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, "删除用户数据异常", e);
        }
    }

    @Override
    public List<String> queryUserRoles(String userId) {
        return userRoleService.queryRoleIdsByUser(userId);
    }

    @Override
    public List<String> queryUserPermissionCode(String userId) {

        List<SimplePermission> simplePermissions = permissionService.queryUserPermission(userId);

        if (CollectionUtil.isEmpty(simplePermissions)) {
            // Returns null, not an empty list, when the user has no permissions, so callers must
            // check for null.
            return null;
        }
        return simplePermissions.stream()
                .map(SimplePermission::getPermission).collect(Collectors.toList());
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#queryUserPermission(String userId)
     */
    @Override
    public UserPermission queryUserPermission(String userId) {

        try {
            User user = selectByKey(userId);
            if (null == user) {
                // When no database row exists, the user is built from Base64-decoded JSON returned
                // by Mysterious.getUserJsonById.
                user = JsonUtil.parseToObject(EncodeUtil.decodeBase64String(Mysterious.getUserJsonById(userId)), User.class);
            }
            List<Role> roles = null;
            if (null != user) {
                user.setHeadImg(user.getHeadImg());
                roles = iRoleService.queryUserRoles(user.getId());

            }
            // Falls back to the raw userId for the menu lookup when neither source produced a
            // user; roles then stay null.
            List<Menu> menus = permissionService.queryUserMenus(null == user ? userId : user.getId());

            // A user with no menus is refused with NO_AUTH instead of receiving an empty
            // permission set.
            if (menus.isEmpty()) {
                throw new CustomizedException(ErrorCode.NO_AUTH, ErrorCode.NO_AUTH.getMessage());
            }

            return new UserPermission(user, menus, roles);
        } catch (RuntimeException e) {
            log.error("查询用户权限异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }

    }

    @Override
    public boolean checkOriginPass(String userId, String originPass) {
        User u = selectByKey(userId);
        if (null == u) {
            return false;
        }

        // Rehashes the supplied password with the stored salt and counts rows whose id and
        // loginPass both match, so a wrong password or an unknown id gives false.
        byte[] salt = EncodeUtil.decodeHex(u.getSalt());
        String encryptPass = SecurityUtil.encryptBySHA256(originPass, salt);

        Example example = new Example(User.class);
        example.createCriteria().andEqualTo("id", userId).andEqualTo("loginPass", encryptPass);
        return selectCountByExample(example) > 0;
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#updatePass(String userId, String password)
     */
    @Override
    public void updatePass(String userId, String password) {
        try {
            // A fresh salt is generated on every change, so the hash and the salt are written
            // together in one update and checkOriginPass stays consistent.
            byte[] saltBytes = EncryptUtil.generateSalt(IConstants.SALT_SIZE);
            String encryptPass = SecurityUtil.encryptBySHA256(password, saltBytes);
            User user = new User(userId, encryptPass);
            user.setSalt(EncodeUtil.encodeHex(saltBytes));
            updateByPrimaryKeySelective(user);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#resetPass(String userId)
     */
    @Override
    public void resetPass(String userId) {
        try {

            // The user is read before the password changes so the email address is at hand; the
            // mail is skipped when the user is missing or has no email.
            User user = selectByKey(userId);

            String password = PassUtil.genRandomPassword(IConstants.DEFAULT_PWD_LEN);

            updatePass(userId, password);

            if (null != user && StringUtil.isNotEmpty(user.getEmail())) {
                mailService.sendSimpleTextMail("系统密码", "您好，欢迎您使用本系统。请妥善保管好您的系统密码：" + password, new String[]{user.getEmail()});
            }
        } catch (CustomizedException e) {
            throw e;
        }

    }

    @Override
    public String updateUserAvatar(String userId, String avatar) {

        try {

            User user = new User();
            user.setId(userId);
            user.setHeadImg(avatar);
            updateByPrimaryKeySelective(user);

            // Returns the avatar value exactly as passed in.
            return avatar;
        } catch (CustomizedException e) {

            log.error("用户头像更新异常", e);
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#getOnlineUser()
     */
    @Override
    public Set<LoginUser> getOnlineUser() {
        // 同一用户多个令牌时只列一次
        Set<LoginUser> users = new TreeSet<>(Comparator.comparing(LoginUser::getLoginName));
        // The pattern matches the keys written by generateJwtToken, which are built as ONLINE_USER
        // prefix, ":", login name, ":", exp.
        for (String key : redisService.keys(CacheNamespaceEnum.ONLINE_USER.getPrefix() + ":*")) {
            String json = redisService.get(key);
            // Keys that expired between the keys call and the get return empty and are skipped.
            if (StringUtil.isNotEmpty(json)) {
                users.add(JsonUtil.parseToObject(json, LoginUser.class));
            }
        }
        return users;
    }

    private String getCacheUserKey() {

        // GLOBAL and USER prefixes are joined with no separator; every user-cache method uses this
        // same hash key.
        StringBuffer key = new StringBuffer();
        key.append(CacheNamespaceEnum.GLOBAL.getPrefix());
        key.append(CacheNamespaceEnum.USER.getPrefix());

        return key.toString();
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#deleteCacheUser(String id)
     */
    @Override
    public void deleteCacheUser(String id) {

        // Removes the given field from the user hash.
        redisService.hashDelete(getCacheUserKey(), id);
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#getCacheUser(String loginName)
     */
    @Override
    public User getCacheUser(String loginName) {

        // The hash field is the login name, matching how cacheUser fills it; a missing field
        // returns null.
        String jsonUser = redisService.getHashValue(getCacheUserKey(), loginName);
        if (StringUtil.isNotEmpty(jsonUser)) {
            return JsonUtil.parseToObject(jsonUser, User.class);
        }

        return null;
    }

    @Override
    public void clearCacheUser() {
        // Deletes the whole user hash at once.
        redisService.delete(getCacheUserKey());
    }

    /**
     * {@inheritDoc}
     *
     * @see IUserService#cacheUser()
     */
    @Override
    public void cacheUser() {

        //TODO 刷新全量缓存非服务优化方法，优化
        List<User> users = selectAll();
        // With no users the existing hash is left untouched.
        if (CollectionUtil.isEmpty(users)) {
            return;
        }

        // Entries are keyed by login name; if two users shared a name, the later one in the list
        // would overwrite the earlier.
        Map<String, String> userMap = new HashMap<>();
        users.stream().forEach(user -> {
            userMap.put(user.getLoginName(), JsonUtil.toString(user));
        });

        redisService.putAll(getCacheUserKey(), userMap);

        log.info("系统用户数据缓存完成");
    }


    /**
     * {@inheritDoc}
     *
     * @see IUserService#validateIp(boolean breakFlag, String ip)
     */
    @Override
    public boolean validateIp(boolean breakFlag, String ip) {
        // A true breakFlag skips the check entirely, and an empty IP_TABLES dictionary also allows
        // every address.
        if (breakFlag) {
            return true;
        }

        List<SimpleDictionary> ipTables = dictionaryService.queryByParentCode("IP_TABLES");
        if (CollectionUtil.isEmpty(ipTables)) {
            return true;
        }

        for (SimpleDictionary dic : ipTables) {

            // 完整地址只匹配自身，前缀（如 192.168.1.）只按整段匹配
            if (ip.equals(dic.getValue()) || ip.startsWith(dic.getValue().endsWith(".") ? dic.getValue() : dic.getValue() + ".")) {
                return true;
            }
        }

        return false;
    }

    @Override
    public List<Map<String,String>> queryGrantData(String userId) {
        // Returns the rows of the mapper's device-grant query for this user id.
        return userMapper.queryGrantDevice(userId);
    }

    @Override
    public void logout(String jwtToken){
        Integer timeout = securityConfig.getSessionTimeout();
        // The token is blacklisted for one session timeout before its online record is deleted, so
        // isBlackToken refuses it from then on even if it has not expired.
        redisService.setForTimeMS(getTokenCacheKey(jwtToken, CacheNamespaceEnum.TOKEN_BLACKLIST.getPrefix()), jwtToken, timeout*1000);
        redisService.delete(getTokenCacheKey(jwtToken, CacheNamespaceEnum.ONLINE_USER.getPrefix()));
        SecurityUtil.logout();
    }

    @Override
    public String getTokenCacheKey(String jwtToken,String type){
        // Key format is type:loginName:exp; for example type "P", login name "alice" and exp 12345
        // give "P:alice:12345". Two tokens of one user differ only by their exp claim.
        String loginName = JwtUtil.getClaim(jwtToken,"loginName");
        String exp = JwtUtil.getClaim(jwtToken,"exp");
        String key ="";
        key = type;
        key += (":" + loginName);
        key += (":" + exp);
        return key;
    }

    @Override
    public boolean isBlackToken(String jwtToken,String type ) {
        String blackTokenKey = getTokenCacheKey(jwtToken, type);

        // Any non-empty stored value marks the token as blacklisted; a missing key means it is
        // not.
        String blackToken = redisService.get(blackTokenKey);

        return StringUtil.isNotEmpty(blackToken);
    }


    @Override
    public void setFailLoginCount(String userName,Integer count) {
        Integer timeMin = securityConfig.getLoginFailRetryTime();
        // The counter expires after loginFailRetryTime minutes, and each call writes the value
        // again with a new expiry.
        redisService.setForTimeMIN(CacheNamespaceEnum.LOGIN_COUNTER.getPrefix() + userName, count==null?"userName":String.valueOf(count), timeMin);
    }

    @Override
    public int getFailLoginCount(String userName) {
        // The user name is appended directly to the prefix, with no separator, and the other
        // counter methods build the same key.
        String key = CacheNamespaceEnum.LOGIN_COUNTER.getPrefix() + userName;
        int count;
        try {
            String c = redisService.get(key);
            // A missing key and an unreadable value both count as 0 failures.
            if(StringUtil.isEmpty(c)){
                return 0;
            }
            count = Integer.parseInt(c);
        }catch(Exception e){
            log.error("错误登录次数获取异常，{}",e.getMessage());
            return 0;
        }
        return count;
    }

    @Override
    public void resetFailLoginCount(String userName) {
        String key = CacheNamespaceEnum.LOGIN_COUNTER.getPrefix() + userName;
        try {
            // Errors while deleting the counter are logged and not rethrown, so a login flow that
            // calls this is not interrupted.
            redisService.delete(key);
        }catch(Exception e){
            log.error("错误登录次数重置异常，{}",e.getMessage());
        }
    }

    @Override
    public boolean isFailLoginLimit(Integer currentCount) {
        // With a retry limit of 5, counts 0 to 4 return false and 5 or more return true.
        return currentCount >= securityConfig.getLoginFailRetryNum();
    }

    @Override
    public int updateToLock(String userName, Integer lockState) {
        if(null == userName || null == lockState) throw new CustomizedException(ErrorCode.PARAM_NULL);

        // Only loginName and locked are set on the record passed to the update.
        User user = new User();
        user.setLoginName(userName);
        user.setLocked(lockState.shortValue());

        Example example = new Example(User.class);
        example.createCriteria().andEqualTo("loginName", userName);

        // Matches rows by exact, untrimmed login name and returns the count reported by
        // updateByExample.
        return updateByExample(example, user);
    }
}
