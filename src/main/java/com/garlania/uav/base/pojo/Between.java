package com.garlania.uav.base.pojo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记字段在动态搜索中使用Between表达式
 */
@Target({ElementType.FIELD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Between {
    /**
     * 是否需要表达式支持，默认true
     * @return
     */
    boolean value() default true;
}
