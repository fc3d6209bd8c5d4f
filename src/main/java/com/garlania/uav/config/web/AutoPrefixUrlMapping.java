/*
 * Prepends a configured path prefix to each handler mapping Spring MVC builds from a controller
 * method, except mappings whose first pattern starts with /error. The prefix is bound from the
 * service.api properties.
 */
package com.garlania.uav.config.web;

import java.lang.reflect.Method;
import java.util.Set;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
@ConfigurationProperties(
        prefix = "service.api",
        ignoreInvalidFields = true
)
public class AutoPrefixUrlMapping extends RequestMappingHandlerMapping {
	private String prefix;

	private static final String ERROR_PATH = "/error";

	@Override
	protected RequestMappingInfo getMappingForMethod(Method method, Class<?> handlerType) {
		RequestMappingInfo requestMappingInfo = super.getMappingForMethod(method, handlerType);
		if (null != requestMappingInfo) {
			// A null or blank prefix is stored as the empty string, so the combine below leaves
			// the patterns unchanged.
			if (null == prefix || prefix.trim().equals("")) {
				prefix = "";
			}
			Set<String> patterns = requestMappingInfo.getPatternsCondition().getPatterns();
			 if(patterns.stream().findFirst().get().startsWith(ERROR_PATH)){
			     return requestMappingInfo;
            }
			// The prefix info goes first in the combine, so prefix /api with pattern /users gives
			// /api/users.
			return RequestMappingInfo.paths(prefix).build().combine(requestMappingInfo);
		}
		return requestMappingInfo;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
