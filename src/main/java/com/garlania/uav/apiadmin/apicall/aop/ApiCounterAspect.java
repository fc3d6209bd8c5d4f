/*
 * Spring aspect that logs calls to methods marked with ApiCounter, writing the annotation's path
 * and description when a call starts, finishes or throws. Each advice resolves the annotation from
 * the join point. The finishing advice also looks up the current servlet request, which ties it to
 * a request-bound thread. Private helpers read request headers, turn an exception message into a
 * remark, and serialise method arguments to JSON while skipping servlet and upload types.
 */
package com.garlania.uav.apiadmin.apicall.aop;

import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.lib.util.ClazzUtil;
import com.garlania.uav.lib.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Aspect
@Component
public class ApiCounterAspect {

	private static final Logger log = LoggerFactory.getLogger(ApiCounterAspect.class);

	@Pointcut("@annotation(com.garlania.uav.apiadmin.apicall.aop.ApiCounter)")
	public void errorAspect() {
	}

	/**
	 * Uses the same expression as errorAspect, so both pointcuts match exactly the
	 * ApiCounter-annotated methods.
	 */
	@Pointcut("@annotation(com.garlania.uav.apiadmin.apicall.aop.ApiCounter)")
	public void accessAspect() {
	}

	/**
	 * 获取注解
	 * 
	 * @param joinPoint
	 */
	@SuppressWarnings("rawtypes")
	private ApiCounter getAnnotation(JoinPoint joinPoint) {
		return ClazzUtil.getAnnotation(ApiCounter.class, joinPoint);
	}

	/**
	 * @Title: doBefore
	 * @Description: AOP前置通知
	 * @param joinPoint
	 * @return void
	 */
	@Before("accessAspect()")
	public void doBefore(JoinPoint joinPoint) {
		ApiCounter an = getAnnotation(joinPoint);
		log.info("接口{}被调用 - {}.", an.path(), an.description());
	}

	/**
	 * @Title: doAfter
	 * @param joinPoint
	 * @return void
	 */
	@After("accessAspect()")
	public void doAfter(JoinPoint joinPoint) {
		// After advice runs whether the method returned or threw, so this completion line is
		// logged in both cases.
		ApiCounter an = getAnnotation(joinPoint);
		// currentRequestAttributes throws IllegalStateException when no request is bound to the
		// thread, so this advice fails outside a web request.
		getHttpServletRequest();
		log.info("接口{}调用完成 - {}.", an.path(), an.description());
	}

	/**
	 * @Title: doAfterThrowing
	 * @param joinPoint
	 * @param e
	 * @return void
	 */
	@AfterThrowing(pointcut = "errorAspect()", throwing = "e")
	public void doAfterThrowing(JoinPoint joinPoint, Throwable e) {
		ApiCounter an = getAnnotation(joinPoint);
		log.info("接口{}调用异常 - {} - {}.", an.path(), an.description(), e.getMessage());
	}

	private String getSystemCode() {
		return getHeader("systemCode");
	}

	private String getIdentity() {
		return getHeader("x-auth-token");
	}

	private String getHeader(String name) {
		return getHttpServletRequest().getHeader(name);
	}
	
	private HttpServletRequest getHttpServletRequest() {
		RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
		// The cast assumes a servlet environment; a non-servlet RequestAttributes would raise
		// ClassCastException here.
		ServletRequestAttributes attributes = (ServletRequestAttributes) requestAttributes;
		return attributes.getRequest();
	}

	private String buildRemarkByException(Throwable ex) {
		String remark = "";
		if (ex == null) {
			return remark;
		}
		// A message containing ### yields its first two pieces joined by "; ", so "a###b###c"
		// gives "a; b"; any other message, including null, passes through unchanged.
		if (ex.getMessage() != null && ex.getMessage().indexOf("###") != -1) {
			String[] s = ex.getMessage().split("###");
			remark = s[0] + "; " + s[1];
		} else {
			remark = ex.getMessage();
		}
		return remark;
	}

	/**
	 *  获取方法参数
	 * 
	 * @param joinPoint
	 */
	private String getParam(JoinPoint joinPoint) {
		Object[] arguments = joinPoint.getArgs();
		String params = "";
		if (arguments != null && arguments.length > 0) {
			for (int i = 0; i < joinPoint.getArgs().length; i++) {
				// Each kept argument is followed by ";", so arguments (null, obj) give just obj's
				// JSON plus ";".
				String temp = filterParams(joinPoint.getArgs()[i]);
				if (StringUtil.isNotEmpty(temp)) {
					params += temp + ";";
				}
			}
		}
		return params;
	}

	/**
	 * 过滤系统类型属性 排除
	 * 
	 * @param param
	 */
	private String filterParams(Object param) {
		if (null == param) {
			return "";
		}
		// Requests, responses, model maps and uploaded files contribute nothing, so only ordinary
		// arguments reach the JSON serializer.
		if (param instanceof HttpServletRequest || param instanceof HttpServletResponse || param instanceof ModelMap
				|| param instanceof MultipartFile || param instanceof MultipartFile[]) {
			return "";
		}
		return JSONObject.toJSONString(param);
	}

}
