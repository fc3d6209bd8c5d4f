/*
 * Serves the /simple REST endpoints for pushing messages and for managing stored Message records.
 * Pushing can go to everyone, to a destination, to a user, or to a user at a destination. The
 * other endpoints cover save, delete, update, lookup, paging, export, a property-uniqueness check
 * and a state switch. Each method only delegates to ISimpleMessageService and wraps the outcome
 * with helpers inherited from BaseController.
 */
package com.garlania.uav.message.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.message.pojo.Message;
import com.garlania.uav.message.service.ISimpleMessageService;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/simple")
public class SimpleMessageController extends BaseController {

	@Autowired
	private ISimpleMessageService simpleMessageService;
	
	@PostMapping("/send")
	public RestResponse sendToAll(@RequestParam("message")String message){
		simpleMessageService.sendMessage(message);
		return success();
	}

	@PostMapping("/send/destination")
	public RestResponse sendToAll(@RequestParam("destination")String destination,@RequestParam("message")String message){
		simpleMessageService.sendMessage(destination,message);
		return success();
	}

	/**
	 * A POST to /send/destination goes to the literal mapping below rather than here, because
	 * Spring prefers literal path segments over variables. A user named "destination" therefore
	 * cannot be reached through this path.
	 */
	@PostMapping("/send/{userName}")
	public RestResponse sendToUser(@PathVariable("userName")String userName,@RequestParam("message")String message){
		simpleMessageService.sendMessageToUser(userName,message);
		return success();
	}

	@PostMapping("/send/destination/{userName}")
	public RestResponse sendToUser(@RequestParam("destination")String destination,@PathVariable("userName") String userName,@RequestParam("message")String message){
		simpleMessageService.sendMessageToUser(destination,userName,message);
		return success();
	}

	@PostMapping("")
	public RestResponse save(Message message) {
		simpleMessageService.save(message);
		// Answers with result() rather than success(); what it carries is decided in
		// BaseController.
		return result();
	}

	@DeleteMapping("/{id}")
	public RestResponse delete(@PathVariable("id") String id) {
		simpleMessageService.delete(id);
		return success();
	}

	@PostMapping("/batch/delete")
	public RestResponse batchDelete(@RequestBody List<String> ids){
		simpleMessageService.batchDelete(ids);
		return success();
	}

	@PutMapping("")
	public RestResponse update(Message message) {
		simpleMessageService.updateAll(message);
		return success();
	}

	@GetMapping("/{id}")
	public RestResponse detail(@PathVariable("id") String id) {
		Message message = simpleMessageService.selectByKey(id);
		return success(message);
	}

	@GetMapping("/list")
	public RestResponse list(Message param) {
		PageInfo<Message> paging = simpleMessageService.selectPage(param);
		return success(toGrid(paging));
	}

	@GetMapping("/export")
	public void export(Message param, HttpServletResponse response) {
		super.export(Message.class, simpleMessageService.select(param), response);
	}

	@GetMapping("/all")
	public RestResponse all() {
		List<Message> list = simpleMessageService.selectAll();
		return success(list);
	}

	@GetMapping("/exists/prop")
	public RestResponse existsProp(@RequestParam(value = "id", required = false) String id,
			@RequestParam("prop") String prop, @RequestParam("value") String value) {
		return success(simpleMessageService.existsByPropertyValue(id, prop, value));
	}

	@GetMapping("/enableOrDisable")
	public RestResponse enableOrDisable(@RequestParam("id") String id, @RequestParam("state") Integer state) {
		return success(simpleMessageService.updateState(id, state));
	}
}
