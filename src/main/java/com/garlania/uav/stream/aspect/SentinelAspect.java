/*
 * Logs calls to methods annotated with Sentinel, tagging each line with the annotation's protocol.
 * Before the call it logs the first argument as a byte array. After a normal return it logs the
 * result as JSON, and after an exception it logs the error with its stack trace; the @After advice
 * does nothing. Each advice looks the annotation up again through getSentinel.
 */
package com.garlania.uav.stream.aspect;

import com.garlania.uav.lib.util.ClazzUtil;
import com.garlania.uav.lib.util.JsonUtil;

import java.util.Arrays;

import lombok.extern.slf4j.Slf4j;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Slf4j
@Aspect
@Component
public class SentinelAspect {

    @Pointcut("@annotation(com.garlania.uav.stream.aspect.Sentinel)")
    public void errorAspect() {
    }

    @Pointcut("@annotation(com.garlania.uav.stream.aspect.Sentinel)")
    public void accessAspect() {
    }

    /**
     * 请求参数切面
     *
     * @param joinPoint
     */
    @Before("accessAspect()")
    public void doBefore(JoinPoint joinPoint) {

        Object[] args = joinPoint.getArgs();
        Sentinel sentinel = getSentinel(joinPoint);

        // The cast requires every annotated method to take a byte array as its first argument; an
        // empty argument list or another type makes this advice throw before the target runs.
        log.info("【{}】接口触发，请求参数：{}", sentinel.protocol(), Arrays.toString((byte[]) args[0]));

    }

    /**
     * 返回参数切面
     *
     * @param joinPoint
     */
    @AfterReturning(value = "accessAspect()", returning = "returnValue")
    public void doAfterReturning(JoinPoint joinPoint, Object returnValue) {
        Sentinel sentinel = getSentinel(joinPoint);
        log.info("【{}】接口响应结果：{}", sentinel.protocol(), JsonUtil.toJson(returnValue));
    }

    /**
     * 后置切面
     *
     * @param joinPoint
     */
    @After("accessAspect()")
    public void doAfter(JoinPoint joinPoint) {
    }

    /**
     * 异常接口标记
     *
     * @param joinPoint
     * @param e
     */
    @AfterThrowing(pointcut = "errorAspect()", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, Throwable e) {
        Sentinel sentinel = getSentinel(joinPoint);

        // Passing e beyond the single placeholder makes SLF4J print its stack trace.
        log.error("【{}】接口调用异常\n", sentinel.protocol(), e);
    }

    private Sentinel getSentinel(JoinPoint joinPoint) {
        return ClazzUtil.getAnnotation(Sentinel.class, joinPoint);
    }

}
