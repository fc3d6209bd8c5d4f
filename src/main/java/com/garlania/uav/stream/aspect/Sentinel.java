/*
 * Marks a method or parameter with a protocol name and an optional remark; runtime retention lets
 * SentinelAspect read the protocol for its log lines.
 */
package com.garlania.uav.stream.aspect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Sentinel {

    /**
     * 协议名
     * @return
     */
    String protocol();

    /**
     * 功能描述
     * @return
     */
    String remark() default "";

}
