/*
 * Runtime annotation naming a bean class and a public method on it, with parameter types when
 * hasParam is true, for ExecuteOnAfterAspect to call after the annotated method returns.
 */
package com.garlania.uav.lib.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ExecuteOnAfter {
    Class returnType() default Object.class;
    Class clazz();
    String method();
    boolean hasParam() default false;
    Class[] paramType() default Object.class;
}
