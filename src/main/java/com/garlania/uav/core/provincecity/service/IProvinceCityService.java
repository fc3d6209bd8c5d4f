/*
 * Declares province and city operations on top of the generic base service keyed by a String id,
 * plus calls that fill and clear a Redis cache of the city data.
 */
package com.garlania.uav.core.provincecity.service;

import com.garlania.uav.base.service.IBaseService;
import com.garlania.uav.core.provincecity.pojo.CityRef;
import com.garlania.uav.core.provincecity.pojo.ProvinceCity;

import java.util.List;

public interface IProvinceCityService extends IBaseService<ProvinceCity, String> {

    List<ProvinceCity> queryProvince();

    List<ProvinceCity> queryByParent(String parent);

    List<CityRef> queryCityRef();

    /**
     * 清除省市数据缓存
     */
    void clearCity();

    /**
     * 系统省市数据缓存
     */
    void cacheCity();
}
