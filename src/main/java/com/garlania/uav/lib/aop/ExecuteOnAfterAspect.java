/*
 * Intercepts every method carrying ExecuteOnAfter. Once that method returns without throwing, it
 * looks up a bean of the annotation's class and calls the named method on it by reflection. The
 * before and after advices are empty, so all work happens in afterReturning. A call made with
 * parameters receives the intercepted method's own arguments.
 */
package com.garlania.uav.lib.aop;

import com.garlania.uav.lib.util.ClazzUtil;
import com.garlania.uav.lib.util.SpringContextUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Summary: ExecuteOnAfter 切面
 */
@Aspect
@Component
public class ExecuteOnAfterAspect{

    private final static Logger log = LoggerFactory.getLogger(ExecuteOnAfterAspect.class);

    /**
     * 注解点
     */
    @Pointcut("@annotation(com.garlania.uav.lib.aop.ExecuteOnAfter)")
    public void pointcut(){}

    /**
     *  标记这个方法是一个在连接点method方法执行前的通知，即访问目标方法前，会先执行本方法
     */
    @Before("pointcut()")
    public void doBefore(JoinPoint joinPoint){
    }

    /**
     *  标记这个方法是一个在连接点method方法执行后的通知，即目标方法执行结束后，会执行本方法
     */
    @After("pointcut()")
    public void doAfter(JoinPoint joinPoint){
    }

    /**
     *  将注解标记的方法，设置为连接点执行后的通知，即在目标方法成功执行后会执行该方法
     * @param joinPoint
     */
    @AfterReturning(value = "pointcut()",returning = "returnValue")  //标记这个方法将为joinPoint方法的执行完毕后执行
    public void afterReturning(JoinPoint joinPoint,Object returnValue){
        // Reads the ExecuteOnAfter annotation of the intercepted method from the join point.
        ExecuteOnAfter an = ClazzUtil.getAnnotation(ExecuteOnAfter.class, joinPoint);
        try{
            Object obj = SpringContextUtil.getBean(an.clazz());
            if(an.hasParam()){
                // getMethod finds only public methods, matched by name and the exact paramType
                // list.
                Method method = obj.getClass().getMethod(an.method(),an.paramType());
                // The intercepted method's arguments are passed through unchanged, so their count
                // and order must fit paramType; otherwise invoke throws and the catch below
                // handles it.
                method.invoke(obj, joinPoint.getArgs());
            }else{
                Method method = obj.getClass().getMethod(an.method());
                method.invoke(obj);
            }
        }catch (Exception e){
            // Lookup and invocation failures are printed and swallowed, so the intercepted
            // method's return value still reaches its caller.
            e.printStackTrace();
        }
    }
}
