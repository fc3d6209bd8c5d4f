/*
 * Wraps service implementation methods with around advice that times each call with the wall
 * clock. It logs the class, method and elapsed seconds at debug level. A call that throws is
 * printed and rethrown unchanged, so its time is never logged.
 */
package com.garlania.uav.lib.aop;

import com.garlania.uav.lib.util.BigDecimalUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Summary: 耗时统计切面
 */
@Aspect
@Component
public class TimeConsumingAspect {

    private final static Logger log = LoggerFactory.getLogger(TimeConsumingAspect.class);

    /**
     * 切点 配置
     */
    @Pointcut("execution(* com.garlania.uav.*.*.service.impl.*.*(..))")
    public void pointcut() {
    }

    /**
     * Wraps every method of classes in com.garlania.uav.<a>.<b>.service.impl. Each star matches
     * exactly one package segment.
     */
    @Around("pointcut()")
    public Object methodAround(ProceedingJoinPoint joinPoint) throws Throwable {
        long start = System.currentTimeMillis();
        Signature signature = joinPoint.getSignature();
        // Class and method names are read before proceeding so they are ready for the log line.
        String clazz = signature.getDeclaringType().getName();
        String method = signature.getName();
        Object obj = null;
        try {
            // Runs the target method; its result is returned untouched after logging.
            obj = joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
            // Rethrowing leaves the caller's exception handling as it was, and control skips the
            // timing and log below.
            throw e;
        }
        long end = System.currentTimeMillis();
        // Elapsed time is passed to BigDecimalUtil.div as milliseconds over 1000.0 with 2 as the
        // last argument, so a 1500 ms call works out to 1.5 seconds.
        log.debug("执行类" +
                clazz +
                "的" +
                method +
                "方法，耗时" + BigDecimalUtil.div(end - start,1000.0,2) + "秒.");
        return obj;
    }
}
