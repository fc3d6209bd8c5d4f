/*
 * Runtime annotation that marks a method for call logging; the aspect reads its path and
 * description when it builds log lines.
 */
package com.garlania.uav.apiadmin.apicall.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiCounter {

	/**
	 * control切入点接口URL
	 */
	String path();

	/**
	 * 接口描述
	 */
	String description();
}
