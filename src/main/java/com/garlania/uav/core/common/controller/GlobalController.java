/*
 * Web endpoints under /global that send requests for configuration, environment and logger
 * information to other paths, and change log levels at runtime. The three GET views return Spring
 * redirect views to /configprops, /env and /loggers. The two level setters delegate to LogUtil and
 * answer with the shared result() from BaseController.
 */
package com.garlania.uav.core.common.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.util.LogUtil;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * 系统信息相关接口
 */
@RestController
@RequestMapping("/global")
public class GlobalController extends BaseController {

	@GetMapping(value = "/config")
	public ModelAndView config() {

		return new ModelAndView("redirect:/configprops");
	}

	@GetMapping(value = "/env")
	public ModelAndView env() {

		return new ModelAndView("redirect:/env");
	}
	
	@GetMapping(value = "/log")
	public ModelAndView log() {
		return new ModelAndView("redirect:/loggers");
	}
	
	/**
	 * The level arrives as a path segment and no package is passed, unlike the POST form below,
	 * which takes both as request parameters.
	 */
	@RequestMapping(value = "/log/level/{level}", method = RequestMethod.GET)
	public RestResponse setLogLevel(@PathVariable("level") String level) {
		LogUtil.setLogLevel(level);
		return result();
	}

	@RequestMapping(value = "/log/level/pck", method = RequestMethod.POST)
	public RestResponse setLogLevelByPackage(@RequestParam("level")String level,@RequestParam("packageName")String packageName) {
		LogUtil.setLogLevel(level,packageName);
		return result();
	}
}
