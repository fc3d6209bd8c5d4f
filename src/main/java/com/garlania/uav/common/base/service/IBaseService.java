package com.garlania.uav.common.base.service;

import com.garlania.uav.common.base.pojo.Base;
import com.garlania.uav.common.exception.CustomizedException;
import com.github.pagehelper.PageInfo;

import java.io.Serializable;
import java.util.List;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 通用service接口，包含记录的增删改查等常用方法
 * </p>
 */
public interface IBaseService<T extends Base, PK extends Serializable> {

	/**
	 * 保存一个对象，保存所有字段（包括null字段）
	 */
	T insert(T entity) throws CustomizedException;

	/**
	 * 保存一个对象，保存不为null的字段。
	 */
	T insertSelective(T entity) throws CustomizedException;

	/**
	 * 保存一个对象，保存不为null的字段。
	 */
	T save(T entity) throws CustomizedException;

	/**
	 * 根据主键删除记录
	 */
	int delete(PK key) throws CustomizedException;
	
	/**
	 * @describe 根据主键批量删除记录
	 * @param idList
	 */
	void batchDelete(List<PK> idList) throws CustomizedException;
	
	/**
	 * 根据example条件删除记录
	 */
	int deleteByExample(Object example) throws CustomizedException;

	/**
	 * 根据实体中的属性值删除记录，条件使用等号。
	 */
	int delete(T entity) throws CustomizedException;

	/**
	 * 通过主键进行删除，自动判断表主键，条件为等号，默认要求单一主键
	 */
	int deleteByPrimaryKey(PK key) throws CustomizedException;

	/**
	 * 根据主键更新实体全部字段，null值会被更新。
	 */
	int updateByPrimaryKey(T entity) throws CustomizedException;
	
	/**
	 * 根据主键更新实体不为null的字段。
	 */
	int updateByPrimaryKeySelective(T entity) throws CustomizedException;

	/**
	 * 根据主键更新实体不为null的字段。
	 */
	int updateAll(T entity) throws CustomizedException;
	
	/**
	 * 根据主键更新属性不为null的值。
	 */
	int updateNotNull(T entity) throws CustomizedException;
	
	/**
	 * 更改记录状态
	 * @param pkColumn
	 * @param pkColumnVal
	 * @param state
	 * @return 0表示更新失败
	 */
	int updateState(String pkColumn, PK pkColumnVal, Integer state);
	
	/**
	 * 更改记录状态
	 * @param pkColumnVal
	 * @param state
	 * @return 0表示更新失败
	 */
	int updateState(PK pkColumnVal, Integer state);
	
	/**
	 * 根据example条件更新实体不为null的属性
	 */
	int updateByExample(Example example, T entity) throws CustomizedException;

	/**
	 * 根据实体属性作为条件统计记录数，查询条件使用等号
	 */
	int selectCount(T entity) throws CustomizedException;

	/**
	 * 统计全部记录数
	 */
	int selectCountAll() throws CustomizedException;
	
	/**
	 * 根据example条件统计记录数
	 */
	int selectCountByExample(Example example) throws CustomizedException;

	/**
	 * 根据实体中的属性值进行查询，查询条件使用等号
	 */
	List<T> select(T entity) throws CustomizedException;

	/**
	 * 通过主键进行查询
	 */
	T selectByPrimaryKey(PK key) throws CustomizedException;

	/**
	 * 根据实体中的属性值分页查询，带@Like注解的属性使用模糊查询，其余使用等号
	 * @return
	 */
	PageInfo<T> selectPage(int pageNum, int pageSize, T entity) throws CustomizedException;

	/**
	 * 根据实体中的属性值分页查询，带@Like注解的属性使用模糊查询，其余使用等号
	 * @return
	 */
	PageInfo<T> selectPage(T entity) throws CustomizedException;
	
	/**
	 * 根据实体中的属性值分页查询，带@Like注解的属性使用模糊查询，其余使用等号
	 * @return
	 */
	PageInfo<T> selectPage(int pageNum, int pageSize, T entity, String orderSqlStr) throws CustomizedException;
	
	/**
	 * 根据实体中的属性查询，返回第一条记录，查询条件使用等号
	 */
	T selectOne(T entity) throws CustomizedException;

	/**
	 * 通过主键进行查询，主键为null时返回null
	 * 
	 * @param key
	 * @return
	 */
	T selectByKey(PK key) throws CustomizedException;
    
	/**
	 * @describe 根据example进行查询
	 * @param example
	 * @return
	 */
	List<T> selectByExample(Example example) throws CustomizedException;
	 
	/**
	 * @describe 查询所有
	 * @return
	 */
	List<T> selectAll() throws CustomizedException;
    
	/**
	 * @describe 根据example进行分页查询
	 * @param example
	 * @param pageNum 
	 * @param pageSize 
	 * @return
	 */
	PageInfo<T> selectPagingByExample(Object example,int pageNum, int pageSize) throws CustomizedException;
    
	/**
	 * @describe 根据属性名称、属性值统计记录数
	 * @param filterId 
	 * @param property 
	 * @param propertyValue
	 * @return
	 */
	int countByPropertyValue(Object filterId, String property, Object propertyValue) throws CustomizedException;
    
	/**
	 * @describe 根据属性名称、属性值检测记录是否存在
	 * @param filterId
	 * @param property 
	 * @param value
	 * @return
	 */
	boolean existsByPropertyValue(String filterId, String property, Object value);
}
