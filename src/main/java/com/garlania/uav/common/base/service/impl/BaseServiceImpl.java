/*
 * Supplies the shared CRUD, paging and count logic that entity services inherit by naming their
 * entity and key types and returning a tk.mybatis mapper from getMapper. Insert and update methods
 * first stamp the createUser, createTime, updateUser and updateTime properties by reflection when
 * the entity declares them, then call that mapper. batchDelete and updateState instead go through
 * the injected BaseMapper, passing the table name read from the entity's @Table annotation. Paged
 * queries build an Example from the entity's non-empty properties and let PageHelper paginate the
 * next mapper query. Most failures are logged and rethrown as a CustomizedException carrying an
 * insert, delete, update or query error code.
 */
package com.garlania.uav.common.base.service.impl;

import com.garlania.uav.common.base.mapper.BaseMapper;
import com.garlania.uav.common.base.pojo.Base;
import com.garlania.uav.common.base.pojo.Like;
import com.garlania.uav.common.base.service.IBaseService;
import com.garlania.uav.common.constant.ErrorCode;
import com.garlania.uav.common.constant.LoginUser;
import com.garlania.uav.common.exception.CustomizedException;
import com.garlania.uav.common.util.ClazzUtil;
import com.garlania.uav.common.util.CollectionUtil;
import com.garlania.uav.common.util.ReflectUtil;
import com.garlania.uav.common.util.SecurityUtil;
import com.garlania.uav.common.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.persistence.Table;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.entity.Example;

/**
 * service  impl 公共基类实现类
 *
 */
public abstract class BaseServiceImpl<T extends Base, PK extends Serializable> implements IBaseService<T, PK> {
	private static final Logger log = LoggerFactory.getLogger(BaseServiceImpl.class);

	/**
	 * Resolved once per instance from the runtime subclass's generic superclass, so a concrete
	 * service must extend this class directly with concrete type arguments; for example, extending
	 * BaseServiceImpl<User, String> makes this User. Otherwise the cast fails when the service is
	 * constructed.
	 */
	@SuppressWarnings("rawtypes")
	private Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	
	/**
	 * Each concrete service returns its entity's mapper here; every query and write goes through
	 * it except batchDelete and updateState.
	 */
	public abstract Mapper<T> getMapper();
	
	/**
	 * Takes the table name as an argument, so the same two statements serve any entity type.
	 */
	@Autowired
	private BaseMapper<PK> baseMapper;

	/**
	 * Property names looked up by reflection; an entity lacking one of them simply has that stamp
	 * skipped.
	 */
	private static final String FIELD_CREATE_USER = "createUser";
	private static final String FIELD_CREATE_TIME = "createTime";
	private static final String FIELD_UPDATE_USER = "updateUser";
	private static final String FIELD_UPDATE_TIME = "updateTime";

	/** 排序语句只允许列名、逗号、点和空白，防止SQL注入 */
	private static final Pattern SAFE_ORDER_BY = Pattern.compile("[\\w.,\\s]+");

	/**
	 * 当前登录用户信息
	 *
	 * @return
	 */
	private LoginUser getLoginUser() {
		// The security utility must return a LoginUser or null; any other type fails this cast.
		Object userObj = SecurityUtil.getLoginUser();
		if (null != userObj) {
			return (LoginUser)userObj;
		}
		return null;
	}

	/**
	 * 获取当前登录用户id，未登录时返回空串
	 *
	 * @return
	 */
	private String getLoginUserId() {
		LoginUser user = getLoginUser();
		if (null != user) {
			return user.getId();
		}
		// With no logged-in user the audit user fields are set to this value rather than left
		// null.
		return "";
	}

	/**
	 * @describe 保存前为数据行的创建人、创建时间、更新人、更新时间赋值
	 * @param entity
	 */
	private void beforeInsert(T entity) {
		// One timestamp is shared so a new row's createTime and updateTime are equal.
		Date currentDate = new Date();

		if (ReflectUtil.getAccessibleField(entity, FIELD_CREATE_USER) != null) {
			ReflectUtil.setFieldValue(entity, FIELD_CREATE_USER, getLoginUserId());
		}
		if (ReflectUtil.getAccessibleField(entity, FIELD_CREATE_TIME) != null) {
			ReflectUtil.setFieldValue(entity, FIELD_CREATE_TIME, currentDate);
		}
		if (ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_USER) != null) {
			ReflectUtil.setFieldValue(entity, FIELD_UPDATE_USER, getLoginUserId());
		}
		if (ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_TIME) != null) {
			ReflectUtil.setFieldValue(entity, FIELD_UPDATE_TIME, currentDate);
		}
	}

	/**
	 * @describe 保存前为数据行的更新人、更新时间赋值
	 * @param entity
	 */
	private void beforeUpdate(T entity) {
		// Only the update stamps are touched, so createUser and createTime keep whatever the
		// entity already holds.
		if (ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_USER) != null) {
			ReflectUtil.setFieldValue(entity, FIELD_UPDATE_USER, getLoginUserId());
		}
		if (ReflectUtil.getAccessibleField(entity, FIELD_UPDATE_TIME) != null) {
			ReflectUtil.setFieldValue(entity, FIELD_UPDATE_TIME, new Date());
		}
	}

	@Override
	public T insert(T entity) throws CustomizedException {
		try {
			beforeInsert(entity);
			// Writes every column, including null ones, so any property not set on the entity is
			// stored as null.
			getMapper().insert(entity);
			return entity;
		} catch (Exception e) {
			log.error("插入数据异常", e);
			// Any failure, stamping included, becomes a DB_INSERT error that keeps the original
			// message and cause.
			throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
		}
	}

	@Override
	public T insertSelective(T entity) throws CustomizedException {
		try {
			beforeInsert(entity);
			// Only non-null properties become columns; omitted columns take their database
			// default.
			getMapper().insertSelective(entity);
			return entity;
		} catch (Exception e) {
			log.error("插入数据异常", e);
			throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
		}
	}

	@Override
	public T save(T entity) throws CustomizedException {
		try {
			beforeInsert(entity);
			// insertSelective stamps the audit fields again, so the values written are those of
			// its pass, and a CustomizedException it throws is wrapped once more here.
			return insertSelective(entity);
		} catch (Exception e) {
			log.error("插入数据异常", e);
			throw new CustomizedException(ErrorCode.DB_INSERT, e.getMessage(), e);
		}
	}

	@Override
	public int delete(PK key) throws CustomizedException {
		try {
			// Same call as deleteByPrimaryKey; the result is the number of rows removed, 0 when
			// the key matches nothing.
			return getMapper().deleteByPrimaryKey(key);
		} catch (Exception e) {
			log.error("删除数据异常", e);
			throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void batchDelete(List<PK> idList) throws CustomizedException {
		// An empty id list returns before the @Table lookup or any query.
		if(CollectionUtil.isEmpty(idList)) {
			return;
		}
		try {
			// The table name comes from the entity class's @Table annotation. Without one the
			// lookup fails and is reported as a delete error.
			Annotation annotation = clazz.getAnnotation(Table.class);
			String tableName=((Table)annotation).name();
			baseMapper.batchDelete(tableName, idList);
		} catch (Exception e) {
			log.error("批量删除数据异常", e);
			throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public int deleteByExample(Object example) throws CustomizedException {
		try {
			// The cast lets callers pass any example object without the compiler checking it
			// against T.
			return ((Mapper<Object>) getMapper()).deleteByExample(example);
		} catch (Exception e) {
			log.error("删除数据异常", e);
			throw new CustomizedException(ErrorCode.DB_DELETE, e.getMessage(), e);
		}
	}

	@Override
	public int delete(T entity) throws CustomizedException {
		try {
			// The entity's property values serve as equality conditions for the rows removed.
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
			// Writes every column, so a null property overwrites the stored value; the fresh
			// update stamps are written too.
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
			// Null properties are left out of the SET clause, keeping their stored values.
			return getMapper().updateByPrimaryKeySelective(entity);
		} catch (Exception e) {
			log.error("更新数据异常", e);
			throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
		}
	}

	@Override
	public int updateAll(T entity) throws CustomizedException {
		try {
			// Delegates to the selective update, so null properties are not written; a
			// CustomizedException from it is wrapped a second time.
			return updateByPrimaryKeySelective(entity);
		} catch (Exception e) {
			log.error("更新数据异常", e);
			throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
		}
	}

	@Override
	public int updateNotNull(T entity) throws CustomizedException {
		try {
			// Same path as updateAll, with the same double wrapping on failure.
			return updateByPrimaryKeySelective(entity);
		} catch (Exception e) {
			log.error("更新数据异常", e);
			throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
		}

	}
	
	@SuppressWarnings({ "rawtypes" })
	@Override
	public int updateState(String pkColumn, PK pkColumnVal, Integer state) throws CustomizedException {
		try {
			// Without @Table the annotation is null and the cast result's name() call throws,
			// which the RuntimeException catch reports as DB_UPDATE.
			Annotation annotation = clazz.getAnnotation(Table.class);
			String tableName = ((Table) annotation).name();
			// A null column name falls back to "id"; the returned count is 0 when no row was
			// updated.
			return baseMapper.updateState(tableName, (pkColumn == null ? "id" : pkColumn), pkColumnVal, state);
		} catch (RuntimeException e) {
			log.error("更新数据异常", e);
			throw new CustomizedException(ErrorCode.DB_UPDATE, e.getMessage(), e);
		}
	}
	
	@Override
	public int updateState(PK pkColumnVal, Integer state) {
		try {
			// Keys on the id column; the catch rethrows unchanged, so errors arrive exactly as the
			// three-argument form raised them.
			return this.updateState("id", pkColumnVal, state);
		} catch (Exception e) {
			throw e;
		}
	}

	@Override
	public int updateByExample(Example example, T entity) throws CustomizedException {
		try {
			// The update stamps are set first, so they are among the non-null properties applied
			// to every row the example matches.
			beforeUpdate(entity);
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
			// A null example is passed, leaving the count without conditions.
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
	public List<T> select(T entity) throws CustomizedException {
		try {
			return getMapper().select(entity);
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
			// A null order string makes the four-argument form use its default ordering.
			return selectPage(pageNum, pageSize, entity, null);
		} catch (Exception e) {
			log.error("查询数据异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	@Override
	public PageInfo<T> selectPage(T entity) throws CustomizedException {
		try {
			// Page number, page size and order string all come from the entity itself, so it must
			// not be null here.
			return selectPage(entity.getPageNum(), entity.getPageSize(), entity, entity.getOrderSqlStr());
		} catch (Exception e) {
			log.error("查询数据异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}
	
	/**
	 * 检验属性是否需要模糊查询
	 * @param obj
	 * @param fieldName
	 * @return
	 */
	private boolean isLike(Object obj, String fieldName) {
		Field field = ReflectUtil.getAccessibleField(obj, fieldName);
		Like like = (Like) ClazzUtil.getFieldAnnotation(field, Like.class);
		// A field without @Like, or with @Like(false), is matched by equality.
		return like == null ? false : like.value();
	}
	
	/**
	 * 是否包含更新时间字段
	 * @param obj
	 * @return
	 */
	private boolean existsUpdateTimeCol(Object obj) {
		// Decides whether paged queries fall back to newest-updated-first ordering.
		return ReflectUtil.getField(obj, FIELD_UPDATE_TIME) != null;
	}

	@Override
	public PageInfo<T> selectPage(int pageNum, int pageSize, T entity, String orderSqlStr) throws CustomizedException {
		try {
			// With exists set to false, properties that map to no column are ignored instead of
			// throwing, which matters because describe returns every readable bean property.
			Example example = new Example(entity.getClass(), false, false);
			Example.Criteria criteria = example.createCriteria();
			Map<String, Object> map = null == entity ? new HashMap<>() : PropertyUtils.describe(entity);
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// Null values and values whose text is empty add no condition, so an empty search
				// box is ignored, while a zero still filters by equality.
				if (null != entry.getValue() && !StringUtil.isEmpty(entry.getValue().toString())) {
					if(isLike(entity, entry.getKey())) {
						// For a @Like field holding "ab" the condition becomes LIKE '%ab%'.
						criteria.andLike(entry.getKey(), "%" + entry.getValue()+ "%");  //使用andLike
					} else {
						criteria.andEqualTo(entry.getKey(), entry.getValue());
					}
				}
			}

			// The pattern must match the whole string: "name desc, id" is used as given, while
			// "name desc;" contains a disallowed character and drops to the fallback.
			if (null != orderSqlStr && !"".equals(orderSqlStr) && SAFE_ORDER_BY.matcher(orderSqlStr).matches()) {
				example.setOrderByClause(orderSqlStr);
			}else if(existsUpdateTimeCol(entity)) {
				// Used only when no acceptable order string was given and the entity declares
				// updateTime; otherwise no ORDER BY is set.
				example.setOrderByClause(" update_time desc ");
			}

			// PageHelper paginates the next query run on this thread, so this call must stay
			// directly before selectByExample.
			PageHelper.startPage(pageNum, pageSize);
			List<T> list = getMapper().selectByExample(example);

			// PageInfo reads the page numbers and total count PageHelper attached to the returned
			// list.
			return new PageInfo<>(list);
		} catch (Exception e) {
			log.error("查询数据异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	@Override
	public T selectOne(T entity) throws CustomizedException {
		try {
			// All matching rows are loaded; only the first is returned, and null when none match.
			List<T> results = getMapper().select(entity);

			if (results != null && results.size() > 0) {
				return results.get(0);
			}

			return null;
		} catch (Exception e) {
			log.error("查询数据异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	@Override
	public T selectByKey(PK key) throws CustomizedException {
		try {
			// A null key returns null without reaching the mapper.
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
			// A null example selects every row with no conditions or ordering.
			return getMapper().selectByExample(null);
		} catch (Exception e) {
			log.error("查询数据异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	@Override
	public PageInfo<T> selectPagingByExample(Object example,int pageNum, int pageSize) throws CustomizedException {
		try {
			// Same ordering rule as selectPage: startPage must come immediately before the mapper
			// query it paginates.
			PageHelper.startPage(pageNum, pageSize);
			@SuppressWarnings("unchecked")
            List<T> dataList = ((Mapper<Object>)getMapper()).selectByExample(example);
			return new PageInfo<T>(dataList);
		} catch (Exception e) {
			log.error("查询数据异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	@Override
	public int countByPropertyValue(Object filterId, String property, Object propertyValue) throws CustomizedException {
		try {
			// This Example uses the default property check, so a property name the entity lacks
			// fails while building the criteria.
			Example example = new Example(clazz);
			Example.Criteria criteria = example.createCriteria();
			if (null != filterId) {
				// Excludes the record being edited; for example filterId 7, property "name" and
				// value "x" count only other rows named "x".
				criteria.andNotEqualTo("id", filterId);
			}
			criteria.andEqualTo(property, propertyValue);
			return selectCountByExample(example);
		} catch (CustomizedException e) {
			log.error("根据属性名称、属性值统计记录异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

	@Override
	public boolean existsByPropertyValue(String filterId, String property, Object value) {
		try {
			// True when at least one other row holds the value, which is how a duplicate check
			// treats it as taken.
			return countByPropertyValue(filterId, property, value) > 0;
		} catch (CustomizedException e) {
			log.error("根据属性名称、属性值检测记录异常", e);
			throw new CustomizedException(ErrorCode.DB_QUERY, e.getMessage(), e);
		}
	}

}
