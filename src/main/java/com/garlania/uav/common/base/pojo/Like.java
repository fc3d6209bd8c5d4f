/*
 * Marks an entity field so that paged queries match it with a LIKE pattern instead of equality,
 * unless its value is false.
 */
package com.garlania.uav.common.base.pojo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Like {
	/**
	 * 是否需要模糊查询
	 * @return
	 */
	boolean value() default true;
}
