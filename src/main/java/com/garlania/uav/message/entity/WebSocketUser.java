/*
 * Wraps a settable name as a java.security.Principal, whose getName returns it unchanged.
 */
package com.garlania.uav.message.entity;

import java.security.Principal;

public final class WebSocketUser implements Principal{

	private String name;

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Leaves name null until setName is called.
	 */
	public WebSocketUser(){

	}

	public WebSocketUser(String name){
		this.name = name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
