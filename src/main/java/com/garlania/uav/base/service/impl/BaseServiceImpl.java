/*
 * Gives entity services generic CRUD, paging, counting and export over the tk.mybatis mapper that
 * a subclass returns from getMapper(). The entity class is read from the subclass's generic
 * superclass at construction. A subclass must therefore extend BaseServiceImpl directly with a
 * concrete entity type, or that cast fails. Inserts pass through beforeInsert and updates through
 * beforeUpdate, which stamp user and time fields by reflection. Queries built from an entity go
 * through buildExample, which reads @Like and @Between, and paged queries call
 * PageHelper.startPage just before the select. Most methods log a failure and rethrow it as
 * CustomizedException with a DB_ code.
 */
package com.garlania.uav.base.service.impl;

import com.garlania.uav.base.mapper.BaseMapper;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.base.pojo.Between;
import com.garlania.uav.base.pojo.Like;
import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.cache.redis.constant.CacheNamespaceEnum;
import com.garlania.uav.config.db.CustomizedMapper;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.excel.ExcelHandler;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.ClazzUtil;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.ReflectUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Table;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

/**
 * 基础业务接口
 *
 * @param <T>  实体对象
 * @param <PK> 主键类型
 */
public abstract class BaseServiceImpl<T extends Base, PK extends Serializable> implements IBaseService<T, PK> {
    private static final Logger log = LoggerFactory.getLogger(BaseServiceImpl.class);

    /**
     * 实体类的class对象
     */
    private Class clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    @Autowired
    private BaseMapper<PK> baseMapper;

    /**
     * 创建人字段名
     */
    private static final String FIELD_CREATE_USER = "createUser";
    /**
     * 创建时间字段名
     */
    private static final String FIELD_CREATE_TIME = "createTime";
    /**
     * 修改人字段名
     */
    private static final String FIELD_UPDATE_USER = "updateUser";
    /**
     * 修改时间字段名
     */
    private static final String FIELD_UPDATE_TIME = "updateTime";

    /**
     * 获取 mapper
     *
     * @return
     */
    public abstract CustomizedMapper<T> getMapper();

    /**
     * 根据字段名获取字段
     *
     * @param entity
     * @param fieldName
     * @return
     */
    private Field getField(T entity, String fieldName) {
        return ReflectUtil.getAccessibleField(entity, fieldName);
    }

    /**
     * 新增数据前操作
     *
     * @param entity
     */
    private void beforeInsert(T entity) {
        // The user is chosen in this order: the login user from SecurityUtil, then, if that is
        // empty, whatever createUser the entity already holds. A null result becomes "", and the
        // same value also goes to updateUser. For example, with no login user and createUser
        // "import", both fields end as "import".
        Field field = ReflectUtil.getAccessibleField(entity, FIELD_CREATE_USER);
        if (field != null) {
            //无登录用户时直接使用实体对象属性值
            Object loginUser = SecurityUtil.getLoginUser();
            if (StringUtil.isEmpty(loginUser)) {
                loginUser = ReflectUtil.getFieldValue(entity, FIELD_CREATE_USER);
            }
            loginUser = loginUser == null ? "" : loginUser.toString();
            ReflectUtil.setFieldValue(entity, FIELD_CREATE_USER, loginUser);
            // updateUser is filled only inside this branch, so an entity without a createUser
            // field keeps its own updateUser.
            if (null != ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_USER)) {
                ReflectUtil.setFieldValue(entity, FIELD_UPDATE_USER, loginUser);
            }
        }

        // One Date instance feeds both stamps, so a new row's createTime and updateTime are equal.
        Date date = new Date();

        if (ReflectUtil.getAccessibleField(entity, FIELD_CREATE_TIME) != null) {
            ReflectUtil.setFieldValue(entity, FIELD_CREATE_TIME, date);
        }
        if (ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_TIME) != null) {
            ReflectUtil.setFieldValue(entity, FIELD_UPDATE_TIME, date);
        }
    }

    /**
     * 更新数据前操作
     */
    private void beforeUpdate(T entity) {
        // The login user wins. The entity's existing updateUser is used only when no login user is
        // found and the field is not null. Unlike beforeInsert, there is no "" substitute, so the
        // field is written with whatever SecurityUtil returned when neither source has a value.
        Field userField = ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_USER);
        if (null != userField) {
            Object userObj = ReflectUtil.getFieldValue(entity, FIELD_UPDATE_USER);
            String user = SecurityUtil.getLoginUser();
            if (StringUtil.isEmpty(user) && userObj != null) {
                user = userObj.toString();
            }
            ReflectUtil.setFieldValue(entity, FIELD_UPDATE_USER, user);
        }
        //手动修改更新时间
        if (ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_TIME) != null) {
            // updateTime is always overwritten with the current time, so any value the caller set
            // is discarded.
            ReflectUtil.setFieldValue(entity, FIELD_UPDATE_TIME, new Date());
        }
    }

    @Override
    public String getCacheKey(String suffix, CacheNamespaceEnum... namespaceEnums) {
        // Concatenates the prefixes of the namespaces in argument order, then appends the suffix.
        // With prefixes "P1" and "P2" and suffix "42", the key is "P1P242". An empty suffix or an
        // empty namespace list throws PARAM_MISSING.
        if (StringUtil.isEmpty(suffix) || namespaceEnums.length == 0) {
            throw new CustomizedException(ErrorCode.PARAM_MISSING);
        }
        StringBuffer buff = new StringBuffer();
        for (CacheNamespaceEnum namespaceEnum : namespaceEnums) {
            buff.append(namespaceEnum.getPrefix());
        }
        buff.append(suffix);
        return buff.toString();
    }

    /**
     * 插入数据。该方法返回数据对象，也会出现自动回写实体对象
     *
     * @param entity
     * @return
     */
    @Override
    public T insert(T entity) throws CustomizedException {
        try {
            // beforeInsert changes the caller's object before the mapper runs, so the audit fields
            // stay set even when the insert fails. This full insert also writes null properties,
            // unlike insertSelective.
            beforeInsert(entity);
            getMapper().insert(entity);
            return entity;
        } catch (Exception e) {
            log.error("插入数据异常", e);
            throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
        }
    }

    /**
     * 插入数据.该方法返回数据对象，也会出现自动回写实体对象
     *
     * @param entity
     * @return
     */
    @Override
    public T insertSelective(T entity) throws CustomizedException {
        try {
            beforeInsert(entity);
            // insertSelective writes only non-null properties, so omitted columns take their
            // database defaults.
            getMapper().insertSelective(entity);
            return entity;
        } catch (Exception e) {
            log.error("插入数据异常", e);
            throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
        }
    }

    /**
     * 插入数据。该方法返回数据对象，也会出现自动回写实体对象
     *
     * @param entity
     * @return
     */
    @Override
    public T save(T entity) throws CustomizedException {
        try {
            // A failure from insertSelective is already logged and wrapped as DB_INSERT; this
            // catch logs it again and wraps it a second time.
            return insertSelective(entity);
        } catch (Exception e) {
            log.error("插入数据异常", e);
            throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
        }
    }

    @Override
    public int delete(PK key) throws CustomizedException {
        try {
            // Makes the same mapper call as deleteByPrimaryKey below and returns the mapper's
            // affected-row count.
            return getMapper().deleteByPrimaryKey(key);
        } catch (Exception e) {
            log.error("删除数据异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    @Override
    public int batchDelete(List<PK> keys) throws CustomizedException {
        // When CollectionUtil.isEmpty reports no keys, 0 is returned without touching the
        // database.
        if (CollectionUtil.isEmpty(keys)) {
            return 0;
        }
        try {
            // The table name comes from @Table on the entity class. For an entity class without
            // @Table, this lookup throws, and the failure surfaces as DB_DELETE.
            Annotation annotation = clazz.getAnnotation(Table.class);
            final String tableName = ((Table) annotation).name();
            return baseMapper.batchDelete(tableName, keys);
        } catch (Exception e) {
            log.error("批量删除数据异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    /**
     * 批量插入数据
     *
     * @param entities
     * @return
     * @throws CustomizedException
     */
    @Override
    public int batchInsert(List<T> entities) throws CustomizedException {
        if (CollectionUtil.isEmpty(entities)) {
            return 0;
        }
        try {
            // Every entity is stamped before the single insertList call. Each beforeInsert call
            // makes its own Date, so times can differ slightly between rows of one batch.
            for (T entity : entities) {
                beforeInsert(entity);
            }
            return getMapper().insertList(entities);
        } catch (Exception e) {
            log.error("批量插入数据异常", e);
            throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
        }
    }

    @Override
    public int deleteByExample(Object example) throws CustomizedException {
        try {
            return getMapper().deleteByExample(example);
        } catch (Exception e) {
            log.error("删除数据异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    @Override
    public int delete(T entity) throws CustomizedException {
        try {
            // tk.mybatis delete(T) matches rows by equality on the entity's non-null properties;
            // @Like and @Between are not applied here.
            return getMapper().delete(entity);
        } catch (Exception e) {
            log.error("删除数据异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    @Override
    public int deleteByPrimaryKey(PK key) throws CustomizedException {
        try {

            return getMapper().deleteByPrimaryKey(key);
        } catch (Exception e) {
            log.error("删除数据异常", e);
            throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
        }
    }

    @Override
    public int updateByPrimaryKey(T entity) throws CustomizedException {
        try {
            beforeUpdate(entity);

            // The full update writes every mapped column, so any property left null, createUser
            // and createTime included, is written as NULL.
            return getMapper().updateByPrimaryKey(entity);
        } catch (Exception e) {
            log.error("更新数据异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    @Override
    public int updateByPrimaryKeySelective(T entity) throws CustomizedException {
        try {
            beforeUpdate(entity);

            // Only non-null properties are written, so null ones leave their columns as stored.
            return getMapper().updateByPrimaryKeySelective(entity);
        } catch (Exception e) {
            log.error("更新数据异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    @Override
    public int updateAll(T entity) throws CustomizedException {
        try {
            // updateAll and updateNotNull both run the selective update, so null properties leave
            // their columns unchanged in either; a failure is wrapped twice.
            return this.updateByPrimaryKeySelective(entity);
        } catch (Exception e) {
            log.error("更新数据异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    @Override
    public int updateNotNull(T entity) throws CustomizedException {
        try {
            return this.updateByPrimaryKeySelective(entity);
        } catch (Exception e) {
            log.error("更新数据异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    @Override
    public int updateState(String pkColumn, PK pkColumnVal, Integer state) throws CustomizedException {
        try {
            // A null pkColumn falls back to "id", and the table name comes from @Table as in
            // batchDelete. Only RuntimeException is caught here.
            Annotation annotation = clazz.getAnnotation(Table.class);
            final String tableName = ((Table) annotation).name();
            return baseMapper.updateState(tableName, pkColumn == null ? "id" : pkColumn, pkColumnVal, state);
        } catch (RuntimeException e) {
            log.error("更新数据异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    @Override
    public int updateState(PK pkColumnVal, Integer state) {
        try {
            // Always filters on the "id" column and lets any exception from the four-argument form
            // pass through unchanged.
            return this.updateState("id", pkColumnVal, state);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public int updateByExample(Example example, T entity) throws CustomizedException {
        try {
            beforeUpdate(entity);

            // Note the argument order: entity first, then example. Only the entity's non-null
            // properties, including the audit fields beforeUpdate just set, are written to every
            // row the example matches.
            return getMapper().updateByExampleSelective(entity, example);
        } catch (Exception e) {
            log.error("更新数据异常", e);
            throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
        }
    }

    @Override
    public int selectCount(T entity) throws CustomizedException {
        try {
            return getMapper().selectCount(entity);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public int selectCountAll() throws CustomizedException {
        try {
            return getMapper().selectCountByExample(null);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public int selectCountByExample(Example example) throws CustomizedException {
        try {
            return getMapper().selectCountByExample(example);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public T selectByPrimaryKey(PK key) throws CustomizedException {
        try {
            return getMapper().selectByPrimaryKey(key);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public PageInfo<T> selectPage(int pageNum, int pageSize, T entity) throws CustomizedException {
        try {
            // No order text is passed, so this form never adds ORDER BY, even when the entity has
            // orderSqlStr set.
            return this.selectPage(pageNum, pageSize, entity, null);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public PageInfo<T> selectPage(T entity) throws CustomizedException {
        try {
            // The page number, page size and ORDER BY text all come from the entity's Base fields.
            return this.selectPage(entity.getPageNum(), entity.getPageSize(), entity, entity.getOrderSqlStr());
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    /**
     * 判断该字段查询时是否使用like
     *
     * @param obj
     * @param fieldName
     * @return
     */
    private boolean isLike(Object obj, String fieldName) {
        // A field without @Like counts as false; with @Like, the annotation's value() decides.
        Field field = ReflectUtil.getAccessibleField(obj, fieldName);
        Like like = ClazzUtil.getFieldAnnotation(field, Like.class);
        return like == null ? false : like.value();
    }

    /**
     * 该字段是否作为范围的边界条件 如 A >='10' and A <='90'（A 字段代表着某个字段）
     *
     * @param obj
     * @param fieldName
     * @return
     */
    private boolean isBetween(Object obj, String fieldName) {
        // Same lookup for @Between, which makes buildExample read the sibling fields named with
        // Start and End suffixes.
        Field field = ReflectUtil.getAccessibleField(obj, fieldName);
        Between between = ClazzUtil.getFieldAnnotation(field, Between.class);
        return between == null ? false : between.value();
    }

    /**
     * 是否存在？修改时间字段
     *
     * @param obj
     * @return
     */
    private boolean existsUpdateTimeCol(Object obj) {

        return ReflectUtil.getField(obj, FIELD_UPDATE_TIME) != null;
    }

    @Override
    public List<T> select(T entity) throws CustomizedException {
        try {
            // Builds the query with buildExample and no paging, so all matching rows are returned,
            // ordered by the entity's orderSqlStr if set.
            return getMapper().selectByExample(buildExample(entity, entity.getOrderSqlStr()));
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public void export(T entity, HttpServletResponse response) throws CustomizedException {

        this.export(entity, null, response);
    }

    @Override
    public void export(List<T> entities, HttpServletResponse response) throws CustomizedException {

        this.export(entities, null, response);
    }

    @Override
    public void export(T entity, String sheetName, HttpServletResponse response) throws CustomizedException {
        try {
            // Exports the same unpaged result as select(entity). The file name passed to
            // ExcelHandler is null, and the sheet name is also null when this is reached through
            // the two-argument form.
            List<T> list = this.select(entity);

            ExcelHandler excelHandler = new ExcelHandler(clazz);
            excelHandler.export(null, sheetName, list, response);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    @Override
    public void export(List<T> entities, String sheetName, HttpServletResponse response) throws CustomizedException {
        try {
            ExcelHandler excelHandler = new ExcelHandler(clazz);
            // The list is written as given; no query runs.
            excelHandler.export(null, sheetName, entities, response);
        } catch (CustomizedException e) {
            throw e;
        }
    }

    /**
     * 构建实例
     *
     * @param entity
     * @return
     */
    @SuppressWarnings({"unchecked", "unused"})
    private Example buildExample(T entity, String orderSqlStr) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // The two false flags tell tk.mybatis to ignore, rather than reject, a condition on a
        // property that is not a mapped column, and to drop a condition whose value is null. This
        // matters because PropertyUtils.describe also yields non-column properties such as class,
        // pageNum and pageSize, which can reach the equality branch below.
        Example example = new Example(entity.getClass(), false, false);
        Example.Criteria criteria = example.createCriteria();

        // describe returns every readable property as a name-to-value map, inherited Base
        // properties included.
        Map<String, Object> map = (null == entity) ? new HashMap<String, Object>() : PropertyUtils.describe(entity);
        Object tempVal;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each property takes the first branch that matches. A non-empty @Like value becomes
            // LIKE '%value%', so name "abc" gives name LIKE '%abc%'. A @Like property with an
            // empty value falls through to the checks below and is skipped unless it is also
            // @Between.
            if (!StringUtil.isEmpty(entry.getValue()) && isLike(entity, entry.getKey())) {
                criteria.andLike(entry.getKey(), ("%" + entry.getValue() + "%"));
            } else if (isBetween(entity, entry.getKey())) {
                // For a @Between property x, a non-null xStart gives x >= xStart and a non-null
                // xEnd gives x <= xEnd. A missing field or a null bound adds no condition, and the
                // value of x itself is not used.
                Field startField = getField(entity, entry.getKey() + "Start");
                if (null != startField && (null != (tempVal = ReflectUtil.getFieldValue(entity, startField.getName())))) {
                    criteria.andGreaterThanOrEqualTo(entry.getKey(), tempVal);
                }
                Field endField = getField(entity, entry.getKey() + "End");
                if (null != endField && null != (tempVal = ReflectUtil.getFieldValue(entity, endField.getName()))) {
                    criteria.andLessThanOrEqualTo(entry.getKey(), tempVal);
                }
            } else {
                // Any other property becomes an equality condition only when StringUtil.isEmpty
                // reports it non-empty.
                if (StringUtil.isEmpty(entry.getValue())) {
                    continue;
                }
                criteria.andEqualTo(entry.getKey(), entry.getValue());
            }
        }
        // The order text is set verbatim as the ORDER BY clause, so it must be valid SQL in terms
        // of column names.
        if (null != orderSqlStr && !"".equals(orderSqlStr)) {
            example.setOrderByClause(orderSqlStr);
        }
        return example;
    }

    @Override
    public PageInfo<T> selectPage(int pageNum, int pageSize, T entity, String orderSqlStr) throws CustomizedException {
        try {
            // PageHelper applies to the next query on this thread. buildExample runs in between
            // but issues no query, so the paging lands on selectByExample. PageInfo then reads the
            // total from the paged list.
            PageHelper.startPage(pageNum, pageSize);
            List<T> list = getMapper().selectByExample(buildExample(entity, orderSqlStr));
            return new PageInfo<T>(list);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public T selectOne(T entity) throws CustomizedException {
        try {
            // Matches with tk.mybatis select(T), which uses equality on non-null properties rather
            // than buildExample, so @Like and @Between do not apply. Several matches return the
            // first row, and no match returns null.
            List<T> results = getMapper().select(entity);
            if (results == null || results.size() <= 0) {
                return null;
            }
            return results.get(0);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public T selectByKey(PK key) throws CustomizedException {
        try {
            // A null key returns null without a query, whereas selectByPrimaryKey passes null on
            // to the mapper.
            if (null == key) {
                return null;
            }
            return getMapper().selectByPrimaryKey(key);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<T> selectByExample(Example example) throws CustomizedException {
        try {
            return getMapper().selectByExample(example);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public List<T> selectAll() throws CustomizedException {
        try {
            return getMapper().selectByExample(null);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public PageInfo<T> selectPagingByExample(Object example, int pageNum, int pageSize) throws CustomizedException {
        try {
            // Same PageHelper pattern as selectPage, for an example the caller builds.
            PageHelper.startPage(pageNum, pageSize);
            List<T> dataList = getMapper().selectByExample(example);

            return new PageInfo<T>(dataList);
        } catch (Exception e) {
            log.error("查询数据异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public int countByPropertyValue(PK idValue, String property, Object propertyValue) throws CustomizedException {
        // Wraps one property into a map and always filters on "id". For example,
        // countByPropertyValue(5L, "name", "x") counts rows with name = 'x' and id <> 5, which
        // lets an edit check for clashes with other rows. A null idValue drops the id filter.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put(property, propertyValue);// 设置属性值

        return this.countByPropertyValues("id", idValue, map);
    }

    @Override
    public int countByPropertyValues(String filterField, PK filterFieldValue, Map<String, Object> propertyValue) throws CustomizedException {
        try {
            Example example = new Example(clazz);

            Example.Criteria criteria = example.createCriteria();

            // The exclusion filter is skipped when filterField is empty or filterFieldValue is
            // null.
            if (StringUtil.isNotEmpty(filterField) && null != filterFieldValue) {// 过滤主键值
                criteria.andNotEqualTo(filterField, filterFieldValue);
            }

            if (null != propertyValue) {// 设置要过滤的字段名和值

                Set<String> properties = propertyValue.keySet();

                for (String property : properties) {
                    // Each value is passed to ClazzUtil.convert with the declared type of the
                    // matching entity field before the equality is added. The conditions are
                    // ANDed, so every entry must match.
                    criteria.andEqualTo(property, ClazzUtil.convert(propertyValue.get(property), ReflectUtil.getFieldType(clazz, property)));
                }
            }

            return this.selectCountByExample(example);
        } catch (CustomizedException e) {
            // Only CustomizedException is caught. It comes from selectCountByExample and is
            // wrapped again as DB_QUERY.
            log.error("根据属性名称、属性值统计记录异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public boolean existsByPropertyValue(PK filterId, String property, Object value) {
        try {
            // True when at least one row other than the filtered id holds the value.
            return this.countByPropertyValue(filterId, property, value) > 0;
        } catch (CustomizedException e) {
            log.error("根据属性名称、属性值检测记录异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public boolean existsByPropertyValues(String filterField, PK filterFieldValue, Map<String, Object> propertyValue) {
        try {
            return this.countByPropertyValues(filterField, filterFieldValue, propertyValue) > 0;
        } catch (CustomizedException e) {
            log.error("根据属性名称、属性值检测记录异常", e);
            throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
        }
    }

    @Override
    public void refreshCache() {
        // Clears before caching. Both hooks do nothing in this class, so a refresh has an effect
        // only where a subclass overrides them.
        this.clearCache(); // 清空缓存
        this.cache(); // 缓存该表信息
    }

    @Override
    public void clearCache() {

    }

    /**
     * 返回主键字段
     *
     * @return
     */
    private String getPkField() {

        return null;
    }

    @Override
    public void cache() {

    }

    @Override
    public <T> T getByCache(String key, Class<T> clazz) {

        // The method's own <T> and its clazz parameter shadow the class's type parameter and
        // field; this body returns null.
        return null;
    }
}
