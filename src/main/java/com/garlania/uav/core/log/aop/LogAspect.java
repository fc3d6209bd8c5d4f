/*
 * Records an operation log entry for every method carrying the SysLog annotation. doAfter runs on
 * a normal return and doAfterThrowing on an exception, so each call produces one record. Both go
 * through build, which calls setProperty to fill in the annotation's modules and remark, the login
 * user, the time, the client IP and the JSON form of the arguments. build then marks the state
 * SUCCESS or FAIL before the record is saved through logService. setProperty reads the servlet
 * request from RequestContextHolder, so an annotated method must run on a thread bound to a web
 * request.
 */
package com.garlania.uav.core.log.aop;

import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.core.log.pojo.OperationLog;
import com.garlania.uav.core.log.service.ILogService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.IConstants;
import com.garlania.uav.lib.util.ClazzUtil;
import com.garlania.uav.lib.util.IpUtil;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * 日志记录AOP
 */

@Aspect
@Component
public class LogAspect {

	private static final Logger log = LoggerFactory.getLogger(LogAspect.class);

	@Resource
	private ILogService logService;

	/**
	 * 处理异常
	 */
	@Pointcut("@annotation(com.garlania.uav.lib.aop.SysLog)")
	public void errorAspect() {}

	// AOP拦截方法
	@Pointcut("@annotation(com.garlania.uav.lib.aop.SysLog)")
	public void accessAspect() {}

	/**
	 * 请求前
	 * @param joinPoint
	 */
	@Before("accessAspect()")
	public void doBefore(JoinPoint joinPoint) {
	}

	/**
	 * 请求后
	 *
	 * @param joinPoint
	 */
	@AfterReturning("accessAspect()")
	public void doAfter(JoinPoint joinPoint) {
		// Runs only when the method returns and records SUCCESS; the failure record comes from
		// doAfterThrowing.
		OperationLog operationLog = build(joinPoint, null);
		if (null != operationLog) {
			logService.save(operationLog);
		}
	}

	/**
	 * 处理异常
	 * @param joinPoint
	 * @param e 请求以任意方式异常
	 */
	@AfterThrowing(pointcut = "errorAspect()", throwing = "e")
	public void doAfterThrowing(JoinPoint joinPoint, Throwable e) {

		OperationLog operationLog = build(joinPoint, e);
		if (null != operationLog) {
			logService.save(operationLog);
		}
	}

	/**
	 * 根据异常信息构建错误日志备注
	 *
	 * @param ex 异常
	 * @return String
	 */
	private String buildRemarkByException(Throwable ex) {
		if (ex == null) {
			return "";
		}
		String tip = ex.getMessage();
		// A message containing ### is cut down to its first two ###-separated pieces joined by ";
		// ". For example, "A###B###C" gives "A; B" and drops the rest.
		if (ex.getMessage() != null && ex.getMessage().indexOf("###") != -1) {
			String[] result = ex.getMessage().split("###");
			tip = result[0] + "; " + result[1];
		}
		return tip;
	}

	/**
	 * 构造OperationLog对象
	 * @param joinPoint 连接点
	 * @param ex 异常，允许为null，表示执行成功，不为null，表示执行异常
	 * @return OperationLog
	 */
	private OperationLog build(JoinPoint joinPoint, Throwable ex) {
		// 设置参数
		OperationLog operationLog = setProperty(joinPoint);
		if (null == operationLog) {
			return null;
		}
		// 设置正常/异常信息
		if (null == ex) {
			operationLog.setOperationState(IConstants.SUCCESS);
		} else {
			// Only the failure path fills the exception field. A successful call leaves it unset
			// and sets only the state.
			operationLog.setException(buildRemarkByException(ex));
			operationLog.setOperationState(IConstants.FAIL);
		}
		return operationLog;
	}

	/**
	 * 设置参数
	 * @param joinPoint 连接点
	 * @return OperationLog
	 */
	private OperationLog setProperty(JoinPoint joinPoint) {
		// The same Date instance is reused for the operation, create and update times, so all
		// three values match exactly.
		Date date = new Date();
		SysLog an = ClazzUtil.getAnnotation(SysLog.class, joinPoint);
		ServletRequestAttributes sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
		// The request is used only to derive the client IP through IpUtil.
		HttpServletRequest request = sra.getRequest();
		String loginUserName = SecurityUtil.getLoginUser();
		OperationLog operationLog = new OperationLog();
		operationLog.setParentModule(an.parentModule());
		operationLog.setSubModule(an.subModule());
		operationLog.setRemark(an.remark());
		operationLog.setOperator(loginUserName);
		operationLog.setOperationTime(date);
		operationLog.setCreateUser(loginUserName);
		operationLog.setCreateTime(date);
		operationLog.setUpdateUser(loginUserName);
		operationLog.setUpdateTime(date);
		operationLog.setIp(IpUtil.getIpAddress(request));
		operationLog.setParam(getParam(joinPoint));
		return operationLog;
	}

	/**
	 * 获取请求参数
	 * @param joinPoint 连接点
	 * @return String
	 */
	private String getParam(JoinPoint joinPoint) {
		Object[] arguments = joinPoint.getArgs();
		String params = "";
		// Each non-empty filtered argument is appended with a trailing ";". For example, arguments
		// (5, null, "a") give 5;"a"; because the null argument filters to empty and is skipped.
		if (arguments != null && arguments.length > 0) {
			for (int i = 0; i < joinPoint.getArgs().length; i++) {
				String temp = filterParams(joinPoint.getArgs()[i]);
				if (StringUtil.isNotEmpty(temp)) {
					params += temp + ";";
				}
			}
		}
		return params;
	}

	/**
	 * 参数过滤
	 * @param param 参数
	 * @return String
	 */
	private String filterParams(Object param) {
		// Null values, servlet requests and responses, ModelMap and uploaded files all filter to
		// the empty string, so getParam leaves them out. Any other value is serialized with
		// fastjson.
		if (null == param) {
			return "";
		}
		if (param instanceof HttpServletRequest) {
			return "";
		}
		if (param instanceof HttpServletResponse) {
			return "";
		}
		if (param instanceof ModelMap) {
			return "";
		}
		if (param instanceof MultipartFile) {
			return "";
		}
		if (param instanceof MultipartFile[]) {
			return "";
		}
		return JSONObject.toJSONString(param);
	}
}
