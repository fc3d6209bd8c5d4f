/*
 * Divides doubles through BigDecimal with half-up rounding; for example, div(2, 3, 2) gives 0.67,
 * and a zero divisor throws ArithmeticException.
 */
package com.garlania.uav.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确计算工具类
 */
public final class BigDecimalUtil {

    private BigDecimalUtil() {
    }

    /**
     * 除法，结果按scale位小数四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
