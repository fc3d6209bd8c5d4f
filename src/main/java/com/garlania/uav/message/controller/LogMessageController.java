/*
 * Accepts a POST on the root path and hands the message to the simple message service. It answers
 * with a plain success result.
 */
package com.garlania.uav.message.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.message.service.ISimpleMessageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
public class LogMessageController extends BaseController {

	@Autowired
	private ISimpleMessageService simpleMessageService;
	
	@PostMapping("")
	public RestResponse sendToAll(String message){
		simpleMessageService.sendMessage(message);
		return success();
	}
}
