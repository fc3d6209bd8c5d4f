/*
 * Measures great-circle distance in metres between two longitude/latitude points, tests whether a
 * point lies within a radius of a centre, and shifts points inside a fixed longitude/latitude
 * rectangle by an offset built from two trigonometric series. correctionPoints splits a point list
 * and passes each pair to correctionPoint, which uses outOfChina to skip points outside the
 * rectangle and convertLat and convertLng for the raw offsets.
 */
package com.garlania.uav.common.util;

import com.garlania.uav.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * 地图工具类
 */
public final class MapUtil {

	/**
	 * Same double value as Math.PI; used both for degree-to-radian conversion and inside the sine
	 * series.
	 */
	static final double pi = 3.1415926535897932384626;
	
	static final double SEMI_MAJOR_AXIS = 6378245.0;
	
	/**
	 * Used below as the squared eccentricity together with SEMI_MAJOR_AXIS; the distance methods
	 * use their own radius instead.
	 */
	static final double ee = 0.00669342162296594323;
	
	/**
	 * Description: 通过坐标点的经纬度计算两点间的直线距离
	 * 
	 * @param lng1
	 *            第一个点的经度
	 * @param lat1
	 *            第一个点的纬度
	 * @param lng2
	 *            第二个点的经度
	 * @param lat2
	 *            第二个点的纬度
	 * @return 两点间的距离(米)
	 */
	public static double distanceByLngLat(double lng1, double lat1, double lng2, double lat2) {
		// Either point with both coordinates at or below zero yields -1, so points with negative
		// longitude and latitude are not measured.
		boolean flag = lng1 <= 0 && lat1 <= 0 || lng2 <= 0 && lat2 <= 0;
		if (flag) {
			return -1d;
		}
		double earthRadius = 6378137.0; // 地球的半径(m)
		double radLat1 = lat1 * pi / 180.0;
		double radLat2 = lat2 * pi / 180.0;
		double a = radLat1 - radLat2;
		double b = lng1 * pi / 180.0 - lng2 * pi / 180.0; // 两点的经度差
		// Haversine on a sphere; for example (116, 39) to (116, 40) gives a radian gap of about
		// 0.0174533, which times 6378137 is about 111319.49 m, and the rounding below keeps four
		// decimals.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * earthRadius;
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}
	
	/**
	 * 
	 * Description: 计算某个经纬度是否在某个以某个坐标点为圆心 以radius（米）位半径的圆内
	 * @param pointLng
	 *            该点经度
	 * @param pointLat
	 *            该点纬度
	 * @param cenLngX
	 *            圆心经度
	 * @param cenLatY
	 *            圆心纬度
	 * @param radius
	 *            圆形区域半径(米)
	 * @return boolean, 在以central为圆心, 以radius为半径的圆内返回true
	 */
	public static boolean isPointInCircleArea(double pointLng, double pointLat, 
			double cenLngX, double cenLatY, double radius) {
		// Unlike distanceByLngLat, only an exact (0, 0) at either point is rejected; negative
		// coordinates are measured.
		boolean flag = pointLng == 0 && pointLat == 0 || cenLngX == 0 && cenLatY == 0;
		if (flag) {
			return false;
		}
		double earthRadius = 6378137.0; // 地球的半径(m)
		double radLat1 = pointLat * pi / 180.0;
		double radLat2 = cenLatY * pi / 180.0;
		double a = radLat1 - radLat2;
		double b = pointLng * pi / 180.0 - cenLngX * pi / 180.0; // 两点的经度差
		double s = 2 * Math.asin(Math
				.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
						* Math.pow(Math.sin(b / 2), 2)));
		s = s * earthRadius;
		s = Math.round(s * 10000) / 10000.0;
		// A point exactly at the radius counts as inside.
		return s <= radius;
	}
	
	/**
     * 校正经纬度精度值
     *
     * @param src
     *            需要纠正的经纬度，格式 lng,lat;lng,lat
     * @param split
     *            分割符号
     * @return 修正后的经度，纬度
     */
	public static ArrayList<String> correctionPoints(String src, String split) {
		ArrayList<String> list = new ArrayList<String>();
		if (StringUtil.isEmpty(src) || StringUtil.isEmpty(split)) {
			return list;
		}

		String pointSplit = ",";
		// split is a regular expression, so characters such as | or . need escaping; a piece
		// without a comma makes point[1] throw ArrayIndexOutOfBoundsException, and points outside
		// the rectangle add an empty string.
		String[] points = src.split(split);
		String[] point;
		for(int i = 0; i < points.length; i++) {
			point = points[i].split(pointSplit);
			list.add(correctionPoint(point[0], point[1]));
		}

		return list;
    }
	
	/**
     * 校正经纬度精度值
     *
     * @param lngStr
     *            需要纠正的经度
     * @param latStr
     *            需要纠正的纬度
     * @return 修正后的经度，纬度
     */
    public static String correctionPoint(String lngStr, String latStr) {
        String result = "";
        if (StringUtil.isEmpty(lngStr) || StringUtil.isEmpty(latStr)) {
            return result;
        }

        // Non-numeric text throws NumberFormatException.
        double lng = Double.parseDouble(lngStr);
        double lat = Double.parseDouble(latStr);

        if (!outOfChina(lng, lat)) {
            // Offsets are taken from the fixed origin (105, 35).
            double dLat = convertLat(lng - 105.0, lat - 35.0);
            double dLng = convertLng(lng - 105.0, lat - 35.0);

            double radLat = lat / 180.0 * pi;
            double magic = Math.sin(radLat);
            magic = 1 - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // magic times sqrtMagic is (1 - ee sin²lat)^1.5, so these lines divide by the meridian
            // and parallel radii per degree to turn the offsets into degrees.
            dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ee)) / (magic * sqrtMagic) * pi);
            dLng = (dLng * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * pi);
            result = (lng + dLng) + "," + (lat + dLat);
        }

        return result;
    }
    
    
    public static boolean outOfChina(double lng, double lat) {
        double minLng = 72.004;
        double maxLng = 137.8347;
        double minLat = 0.8293;
        double maxLat = 55.8271;
        // Bounds are inclusive; a point on an edge counts as inside.
        if (lng < minLng || lng > maxLng) {
            return true;
        }

        if (lat < minLat || lat > maxLat) {
            return true;
        }

        return false;
    }
    
    /**
     * Polynomial plus three sine pairs; the later pairs use y, whereas those in convertLng use x.
     */
    private static double convertLat(double x, double y) {
        double ret =
                -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;

        return ret;
    }

    private static double convertLng(double x, double y) {
        double ret =
                300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;

        return ret;
    }

}
