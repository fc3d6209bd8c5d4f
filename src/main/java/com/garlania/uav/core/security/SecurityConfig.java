package com.garlania.uav.core.security;

import com.garlania.uav.core.user.service.IUserService;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;

import org.apache.shiro.authc.Authenticator;
import org.apache.shiro.authc.pam.FirstSuccessfulStrategy;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.mgt.DefaultSubjectDAO;
import org.apache.shiro.mgt.SessionStorageEvaluator;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.mgt.DefaultWebSessionStorageEvaluator;
import org.springframework.aop.framework.autoproxy.DefaultAdvisorAutoProxyCreator;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 安全相关配置<br>
 * 通过{@link ConfigurationProperties}注解，会自动将配置文件中注入到当前类的成员变量（对应的成员变量必须存在getter/setter方法）中
 * 比如，在配置文件中定义了security.loginFailRetryNum=5，则loginFailRetryNum为5
 */
@SuppressWarnings("ALL")
@Configuration
@ConfigurationProperties(prefix = "security")
public class SecurityConfig {
    /**
     * 允许失败的次数，超过这个数字，禁止登录
     */
    private Integer loginFailRetryNum = 5;
    /**
     * 允许重试的时间范围，超过这个时间范围，失败次数就会重置为0
     */
    private Integer loginFailRetryTime = 1;

    /**
     * 登录会话过期有效期
     */
    private Integer sessionTimeout;

    /**
     * 用户刷新token的有效期
     */
    private Integer refreshTime;

    /**
     * 登录安全过滤路径
     */
    private LinkedHashMap<String, String> filterChain;

    /**
     * 验证码图片的宽
     */
    private Integer verifyCodeWidth = 100;
    /**
     * 验证码图片的高
     */
    private Integer verifyCodeHeight = 40;
    /**
     * 验证码字符数
     */
    private Integer verifyCodeSize = 4;

    /**
     * 秘钥对：私钥
     */
    private String privateKey = "";

    /**
     * 秘钥对 公钥
     */
    private String publicKey = "";

    /**
     * 系统秘钥对：私钥
     */
    private String sysPrivateKey = "";

    /**
     * 系统秘钥对 公钥
     */
    private String sysPublicKey = "";

    /**
     * getObject on the factory yields the Shiro filter that is registered here, carrying the chain
     * and named filters set up in shiroFilterFactoryBean.
     */
    @Bean
    public FilterRegistrationBean<Filter> filterRegistrationBean(org.apache.shiro.mgt.SecurityManager securityManager,
            IUserService userService) throws Exception {
        FilterRegistrationBean<Filter> filterRegistration = new FilterRegistrationBean<Filter>();
        ShiroFilterFactoryBean shiroFilter = shiroFilterFactoryBean(securityManager, userService);
        filterRegistration.setFilter((Filter) shiroFilter.getObject());
        filterRegistration.addInitParameter("targetFilterLifecycle", "true");
        filterRegistration.setAsyncSupported(true);
        filterRegistration.setEnabled(true);
        // Only REQUEST dispatches pass through Shiro; forwards, includes and error dispatches skip
        // it.
        filterRegistration.setDispatcherTypes(DispatcherType.REQUEST);
        return filterRegistration;
    }

    @Bean
    public Authenticator authenticator(IUserService userService) {
        ModularRealmAuthenticator authenticator = new CustomizedModularRealmAuthenticator();
        // FirstSuccessfulStrategy returns the info from the first realm that supports the token
        // and authenticates it; realms that do not support the token are skipped, and JwtRealm is
        // listed first.
        authenticator.setAuthenticationStrategy(new FirstSuccessfulStrategy());
        authenticator.setRealms(Arrays.<Realm>asList(jwtRealm(userService), dbRealm(userService)));
        return authenticator;
    }

    @Bean
    public DefaultWebSecurityManager securityManager(Authenticator authenticator,
            SessionStorageEvaluator sessionStorageEvaluator, IUserService userService) {
        DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
        // The authenticator is set before the realms because Shiro's setRealms also pushes the
        // realm list into a ModularRealmAuthenticator already in place; the evaluator on the
        // default DefaultSubjectDAO stops subjects from being saved to sessions.
        securityManager.setAuthenticator(authenticator);
        // 授权同样经过这两个realm
        securityManager.setRealms(Arrays.<Realm>asList(jwtRealm(userService), dbRealm(userService)));
        ((DefaultSubjectDAO) securityManager.getSubjectDAO()).setSessionStorageEvaluator(sessionStorageEvaluator);
        return securityManager;
    }

    @Bean
    protected SessionStorageEvaluator sessionStorageEvaluator() {
        DefaultWebSessionStorageEvaluator sessionStorageEvaluator = new DefaultWebSessionStorageEvaluator();
        // With storage disabled, Shiro keeps no subject in an HTTP session, so each request must
        // carry its own credentials.
        sessionStorageEvaluator.setSessionStorageEnabled(false);
        return sessionStorageEvaluator;
    }

    @Bean("dbRealm")
    public Realm dbRealm(IUserService userService) {
        return new DbRealm(userService);
    }

    @Bean("jwtRealm")
    public Realm jwtRealm(IUserService userService) {
        return new JwtRealm(userService);
    }

    @Bean("shiroFilterFactoryBean")
    public ShiroFilterFactoryBean shiroFilterFactoryBean(org.apache.shiro.mgt.SecurityManager securityManager,
            IUserService userService) {
        ShiroFilterFactoryBean factoryBean = new ShiroFilterFactoryBean();
        factoryBean.setSecurityManager(securityManager);
        // These keys are the names that values in the filter chain must use to reach JwtFilter and
        // AnyRolesFilter; setFilters then writes the same map back.
        Map<String, Filter> filterMap = factoryBean.getFilters();
        filterMap.put("jwt", jwtFilter(userService));
        filterMap.put("anyRole", anyRolesFilter());

        factoryBean.setFilters(filterMap);
        factoryBean.setFilterChainDefinitionMap(getFilterMap());
        return factoryBean;
    }

    /**
     * 获得系统安全权限拦截规则
     * @return Map
     */
    private Map<String, String> getFilterMap() {
        return getFilterMap(this.filterChain);
    }

    public static Map<String, String> getFilterMap(Map<String, String> filterChain) {
        // A LinkedHashMap keeps the configured order, which Shiro follows when choosing the first
        // pattern that matches a request path.
        Map<String, String> chainMap = new LinkedHashMap<>();
        if (CollectionUtil.isEmpty(filterChain)) {
            // 默认权限拦截规则
            chainMap.put("/**", "authc");
            // 默认jwt过滤器
            chainMap.put("/**", "jwt");
            return chainMap;
        }
        Set<Map.Entry<String, String>> entrySet = filterChain.entrySet();
        Iterator<Map.Entry<String, String>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            chainMap.put(entry.getKey(), entry.getValue());
        }
        // 最后一行应该是符合默认的
        chainMap.put("/**", "authc");
        chainMap.put("/**", "jwt");
        return chainMap;
    }

    /**
     * 获取安全路径数据
     * @param filterChain 配置数据
     * @return Map
     * @throws CustomizedException 系统错误
     */
    public static Map<String, String> getFilterMap(String filterChain) {
        Map<String, String> chainMap = new LinkedHashMap<>();
        // Unlike the map version, a missing string is an error rather than a default.
        if (StringUtil.isEmpty(filterChain)) {
            throw new CustomizedException(ErrorCode.INNER_ERROR, "安全过滤规则配置【security.filterChain】缺失！");
        }
        String[] arr = filterChain.split("&");
        for (String filter : arr) {
            String[] temp = filter.split(":");
            chainMap.put(temp[0], temp[1]);
        }
        // 最后一行必须要有这个
        chainMap.put("/**", "jwt");
        return chainMap;
    }

    protected JwtFilter jwtFilter(IUserService userService) {
        return new JwtFilter(userService);
    }

    protected AnyRolesFilter anyRolesFilter() {
        return new AnyRolesFilter();
    }

    @Bean
    public DefaultAdvisorAutoProxyCreator advisorAutoProxyCreator() {
        DefaultAdvisorAutoProxyCreator advisorAutoProxyCreator = new DefaultAdvisorAutoProxyCreator();
        // Class-based proxies let annotated beans be advised even when they are injected by class
        // or implement no interface.
        advisorAutoProxyCreator.setProxyTargetClass(true);
        return advisorAutoProxyCreator;
    }

    @Bean
    public AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor(
            org.apache.shiro.mgt.SecurityManager securityManager) {
        AuthorizationAttributeSourceAdvisor authorizationAttributeSourceAdvisor = new AuthorizationAttributeSourceAdvisor();
        // Enables Shiro's authorization annotations on Spring beans and evaluates them against
        // this security manager.
        authorizationAttributeSourceAdvisor.setSecurityManager(securityManager);
        return authorizationAttributeSourceAdvisor;
    }

    /**
     * The getters and setters are required by the security.* property binding; a field without a
     * setter is not bound.
     */
    public Integer getLoginFailRetryNum() {
        return loginFailRetryNum;
    }

    public void setLoginFailRetryNum(Integer loginFailRetryNum) {
        this.loginFailRetryNum = loginFailRetryNum;
    }

    public Integer getLoginFailRetryTime() {
        return loginFailRetryTime;
    }

    public void setLoginFailRetryTime(Integer loginFailRetryTime) {
        this.loginFailRetryTime = loginFailRetryTime;
    }

    public Integer getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(Integer sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public Integer getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(Integer refreshTime) {
        this.refreshTime = refreshTime;
    }

    public LinkedHashMap<String, String> getFilterChain() {
        return filterChain;
    }

    public void setFilterChain(LinkedHashMap<String, String> filterChain) {
        this.filterChain = filterChain;
    }

    public Integer getVerifyCodeWidth() {
        return verifyCodeWidth;
    }

    public void setVerifyCodeWidth(Integer verifyCodeWidth) {
        this.verifyCodeWidth = verifyCodeWidth;
    }

    public Integer getVerifyCodeHeight() {
        return verifyCodeHeight;
    }

    public void setVerifyCodeHeight(Integer verifyCodeHeight) {
        this.verifyCodeHeight = verifyCodeHeight;
    }

    public Integer getVerifyCodeSize() {
        return verifyCodeSize;
    }

    public void setVerifyCodeSize(Integer verifyCodeSize) {
        this.verifyCodeSize = verifyCodeSize;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSysPrivateKey() {
        return sysPrivateKey;
    }

    public void setSysPrivateKey(String sysPrivateKey) {
        this.sysPrivateKey = sysPrivateKey;
    }

    public String getSysPublicKey() {
        return sysPublicKey;
    }

    public void setSysPublicKey(String sysPublicKey) {
        this.sysPublicKey = sysPublicKey;
    }

}
