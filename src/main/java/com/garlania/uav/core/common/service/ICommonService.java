/*
 * Contract for looking up the configured image server address as a string.
 */
package com.garlania.uav.core.common.service;

public interface ICommonService {

	String getImageServer();
	
}
