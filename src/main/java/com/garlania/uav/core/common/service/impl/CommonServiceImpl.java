/*
 * Reads the image server value from the current system setting, which is fetched through the
 * injected setting service on every call.
 */
package com.garlania.uav.core.common.service.impl;

import com.garlania.uav.core.common.service.ICommonService;
import com.garlania.uav.core.systemsetting.pojo.SystemSetting;
import com.garlania.uav.core.systemsetting.service.ISystemSettingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("commonService")
public class CommonServiceImpl implements ICommonService {

	@Autowired
	private ISystemSettingService systemSettingService;

	@Override
	public String getImageServer() {
		SystemSetting systemSettings = systemSettingService.getSystemSetting();
		// When no setting exists, the empty string is returned instead of null, so callers always
		// get a string from this method.
		return (null != systemSettings ? systemSettings.getImageServer() : "");
	}
}
