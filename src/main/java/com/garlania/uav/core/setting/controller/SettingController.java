/*
 * Exposes the single system-settings record over HTTP under /setting/sys. A POST saves it and a
 * PUT updates it, both needing the sys:setting:save permission and both audit-logged through
 * SysLog. A GET on /sys/info returns it, and each call is handed straight to
 * ISystemSettingService. The GET endpoint carries no permission annotation and blanks the email
 * password before it responds.
 */
package com.garlania.uav.core.setting.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.systemsetting.pojo.SystemSetting;
import com.garlania.uav.core.systemsetting.service.ISystemSettingService;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.RestResponse;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/setting")
public class SettingController extends BaseController {

    @Autowired
    private ISystemSettingService systemSettingService;

    @SysLog(parentModule = "系统管理", subModule = "系统配置", remark = "保存系统设置")
    @RequiresPermissions(value = "sys:setting:save")
    @RequestMapping(value = "/sys", method = RequestMethod.POST)
    public RestResponse saveSysSetting(SystemSetting setting) {
        // The bean is bound from the request parameters, so any field the client omits arrives
        // null, and the service then keeps the stored email password.
        systemSettingService.saveSystemSetting(setting);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @SysLog(parentModule = "系统管理", subModule = "系统配置", remark = "更新系统设置")
    @RequiresPermissions(value = "sys:setting:save")
    @RequestMapping(value = "/sys", method = RequestMethod.PUT)
    public RestResponse updateSysSetting(SystemSetting setting) {
        // An update only rewrites an existing record and inserts nothing when none exists yet.
        systemSettingService.updateSystemSetting(setting);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "/sys/info", method = RequestMethod.GET)
    public RestResponse getSysSetting() {
        SystemSetting setting = systemSettingService.getSystemSetting();
        if (null != setting) {
            // The bean here is freshly parsed from the stored JSON, so clearing the password only
            // hides it from the response and leaves the stored value intact.
            setting.setEmailPassword(null);
        }
        return new RestResponse(HttpStatus.OK.value(), "操作成功", setting);
    }
}
