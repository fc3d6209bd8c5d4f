package com.garlania.uav.core.provincecity.pojo;

/**
 * CityRef: 省市关联
 */
public class CityRef {
}
