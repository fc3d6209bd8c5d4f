/*
 * Exposes province and city records over REST under /provinceCity: create, delete, update, look up
 * by id, page, list all, list provinces, and list the children of a given parent. Each handler
 * makes one call to IProvinceCityService and wraps the result in a RestResponse with HTTP 200 and
 * a fixed success message.
 */
package com.garlania.uav.core.provincecity.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.core.provincecity.pojo.ProvinceCity;
import com.garlania.uav.core.provincecity.service.IProvinceCityService;
import com.garlania.uav.lib.constant.RestResponse;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/provinceCity")
public class ProvinceCityController extends BaseController {
    @Autowired
    private IProvinceCityService provinceCityService;

    @RequestMapping(value = "", method = RequestMethod.POST)
    public RestResponse save(ProvinceCity provinceCity) {
        provinceCityService.save(provinceCity);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public RestResponse delete(@PathVariable("id") String id) {
        provinceCityService.delete(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "", method = RequestMethod.PUT)
    public RestResponse update(ProvinceCity provinceCity) {
        provinceCityService.updateAll(provinceCity);
        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public RestResponse detail(@PathVariable("id") String id) {
        // Whatever selectByKey returns, including nothing found, goes into the response data
        // unchanged, so callers must check the data field themselves.
        ProvinceCity provinceCity = provinceCityService.selectByKey(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", provinceCity);
    }

    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public RestResponse list(ProvinceCity param) {
        // The same bound object carries both the filter fields and the paging values for
        // selectPage, and toGrid from BaseController builds the response data from the resulting
        // PageInfo.
        PageInfo<ProvinceCity> paging = provinceCityService.selectPage(param);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
    }

    @RequestMapping(value = "/all", method = RequestMethod.GET)
    public RestResponse all() {
        List<ProvinceCity> all = provinceCityService.selectAll();
        return new RestResponse(HttpStatus.OK.value(), "操作成功", all);
    }

    @RequestMapping(value = "/province", method = RequestMethod.GET)
    public RestResponse listProvince() {
        // Provinces are the rows whose parent value is "0", as queryProvince in the service
        // filters them.
        List<ProvinceCity> cities = provinceCityService.queryProvince();
        return new RestResponse(HttpStatus.OK.value(), "操作成功", cities);
    }

    @GetMapping("/parent/{id}/child")
    public RestResponse queryByParent(@PathVariable("id") String id) {
        // Returns the rows whose parent field equals the path id, which are the direct children of
        // that record.
        List<ProvinceCity> cities = provinceCityService.queryByParent(id);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", cities);
    }
}
