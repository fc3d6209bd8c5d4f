package com.garlania.uav.base.service;

import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.lib.exception.CustomizedException;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import tk.mybatis.mapper.entity.Example;

/**
 * BaseService
 * @param <T> 对应base中实体类
 */
public interface IBaseService<T extends Base, PK extends Serializable> {

    /**
     * 获取缓存key
     * @param key key
     * @param ns 命名空间
     * @return
     */
    String getCacheKey(String key, CacheNamespaceEnum... ns);

    /**
     * 默认主动insert
     * @param entity
     * @return
     * @throws CustomizedException
     */
    T insert(T entity) throws CustomizedException;

    /**
     * 默认主动insert
     * @param record
     * @return
     * @throws CustomizedException
     */
    T insertSelective(T record) throws CustomizedException;

    /**
     * 自定判断是insert or update
     * @param record
     * @return
     * @throws CustomizedException
     */
    T save(T record) throws CustomizedException;

    /**
     * 删除
     * @param pk
     * @return
     */
    int delete(PK pk) throws CustomizedException;

    int batchDelete(List<PK> ids) throws CustomizedException;
    int batchInsert(List<T> list) throws CustomizedException;
    int deleteByExample(Object object) throws CustomizedException;
    int delete(T record) throws CustomizedException;

    /**
     * 主键删除
     * @param pk
     * @return
     * @throws CustomizedException
     */
    int deleteByPrimaryKey(PK pk) throws CustomizedException;

    /**
     * 根据主键更新全部属性
     * @param record
     * @return
     * @throws CustomizedException
     */
    int updateByPrimaryKey(T record) throws CustomizedException;

    /**
     * 根据主键仅更新个别属性
     * @param record
     * @return
     * @throws CustomizedException
     */
    int updateByPrimaryKeySelective(T record) throws CustomizedException;

    /**
     * 强制更新全部属性
     * @param record
     * @return
     * @throws CustomizedException
     */
    int updateAll(T record) throws CustomizedException;

    /**
     * 强制更新全部非空
     * @param record
     * @return
     * @throws CustomizedException
     */
    int updateNotNull(T record) throws CustomizedException;
    int updateState(String pkColumn, PK pk, Integer state);
    int updateState(PK pk, Integer state);
    int updateByExample(Example example, T record) throws CustomizedException;

    int selectCount(T t) throws CustomizedException;
    int selectCountAll() throws CustomizedException;
    int selectCountByExample(Example example) throws CustomizedException;
    T selectByPrimaryKey(PK pk) throws CustomizedException;

    /**
     * 分页查询
     * @param page 页码
     * @param size 页面大小
     * @param record 属性过滤
     * @return
     * @throws CustomizedException
     */
    PageInfo<T> selectPage(int page, int size, T record) throws CustomizedException;//分页

    /**
     * 分页查询
     * @param record 属性过滤
     * @return
     * @throws CustomizedException
     */
    PageInfo<T> selectPage(T record) throws CustomizedException;//分页

    /**
     * 普通查询
     * @param record
     * @return
     * @throws CustomizedException
     */
    List<T> select(T record) throws CustomizedException;//普通查询

    /**
     * 导出excel处理
     * @param record
     * @param response
     * @throws CustomizedException
     */
    void export(T record, HttpServletResponse response) throws CustomizedException;

    /**
     * 导出excel处理
     * @param record
     * @param fileName
     * @param response
     * @throws CustomizedException
     */
    void export(T record, String fileName, HttpServletResponse response) throws CustomizedException;

    /**
     * 导出excel处理
     * @param record
     * @param response
     * @throws CustomizedException
     */
    void export(List<T> record, HttpServletResponse response) throws CustomizedException;

    /**
     * 导出excel处理
     * @param record
     * @param fileName
     * @param response
     * @throws CustomizedException
     */
    void export(List<T> record, String fileName, HttpServletResponse response) throws CustomizedException;

    /**
     * 分页查询并排序
     * @param page
     * @param size
     * @param record
     * @param orderBy
     * @return
     * @throws CustomizedException
     */
    PageInfo<T> selectPage(int page, int size, T record, String orderBy) throws CustomizedException;//分页，并排序

    T selectOne(T record) throws CustomizedException;
    T selectByKey(PK pk) throws CustomizedException;
    List<T> selectByExample(Example example) throws CustomizedException;
    List<T> selectAll() throws CustomizedException;

    PageInfo<T> selectPagingByExample(Object example, int page, int rows) throws CustomizedException;// 条件查询分页

    int countByPropertyValue(PK pk, String property, Object value) throws CustomizedException;
    int countByPropertyValues(String property, PK pk, Map<String, Object> properties) throws CustomizedException;
    boolean existsByPropertyValue(PK pk, String property, Object value);
    boolean existsByPropertyValues(String property, PK pk, Map<String, Object> properties);

    /**
     * 刷新缓存，清除之前重新缓存
     */
    void refreshCache();

    /**
     * 清理缓存
     */
    void clearCache();

    /**
     * 查询缓存
     */
    void cache();

    /**
     * 按照缓存key、缓存class取缓存值
     * @param key
     * @param clazz
     * @return
     */
    <T1> T1 getByCache(String key, Class<T1> clazz);
}
