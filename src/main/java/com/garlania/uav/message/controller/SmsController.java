/*
 * Exposes one POST endpoint under /sms that forwards a text-message request to the SMS service. It
 * answers success once that call returns.
 */
package com.garlania.uav.message.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.message.service.ISmsMessageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sms")
public class SmsController extends BaseController {

	@Autowired
	private ISmsMessageService smsService;

	/** 发送短信。 */
	@PostMapping("/send")
	public RestResponse send(@RequestParam("phoneNumbers")String phoneNumbers,
							 @RequestParam(value = "signName", required = false) String signName,
							 @RequestParam(value = "templateCode", required = false)String templateCode,
							 @RequestParam(value = "templateParam", required = false) String templateParam) {
		// phoneNumbers is required, so Spring rejects a request without it. The other three values
		// reach the service as null when they are omitted.
		smsService.sendSms(phoneNumbers,signName,templateCode,templateParam);
		return success();
	}


}
