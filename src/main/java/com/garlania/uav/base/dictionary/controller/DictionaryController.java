/*
 * Exposes create, read, update, delete and lookup endpoints for dictionary entries under
 * /dictionary. Each endpoint makes a single call to IDictionaryService and wraps the result in a
 * RestResponse with code 200 and the message 操作成功. Entries can be listed by parent id or parent
 * code, and an entry's parent can be fetched. Separate checks report whether a name or code
 * exists, with optional id and parent parameters. The paged list goes through PageHelper's
 * PageInfo and is reshaped into TableRows by toGrid.
 */
package com.garlania.uav.base.dictionary.controller;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.base.dictionary.pojo.Dictionary;
import com.garlania.uav.base.dictionary.pojo.SimpleDictionary;
import com.garlania.uav.base.dictionary.service.IDictionaryService;
import com.garlania.uav.lib.constant.RestResponse;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dictionary")
public class DictionaryController extends BaseController {

    @Autowired
    private IDictionaryService dictionaryService;

    @RequestMapping(value = "", method = RequestMethod.POST)
    public RestResponse save(Dictionary dictionary){

        dictionaryService.save(dictionary);

        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    /**
     * The id comes from the URL path and is passed to the service unchanged.
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    public RestResponse delete(@PathVariable("id") String id){

        dictionaryService.delete(id);

        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    /**
     * Unlike save and update, the ids arrive as a JSON array in the request body; result() gives
     * the same 200 response that the other endpoints build by hand.
     */
    @RequestMapping(value = "/batch/delete", method = RequestMethod.POST)
    public RestResponse batchDelete(@RequestBody List<String> ids){

        dictionaryService.batchDelete(ids);

        return result();
    }

    /**
     * id and parent are optional and reach the service as null when absent, while a missing name
     * makes Spring reject the request before the service is called. The data field carries
     * whatever existsName returns.
     */
    @RequestMapping(value = "/check/name", method = RequestMethod.GET)
    public RestResponse checkName(@RequestParam(value = "id", required = false) String id,
                                  @RequestParam(value = "parent", required = false) String parent,
                                  @RequestParam("name") String name){

        return new RestResponse(HttpStatus.OK.value(), "操作成功", dictionaryService.existsName(id, parent, name));
    }

    /**
     * Same contract as checkName, with code as the required parameter, and existsCode supplies the
     * data.
     */
    @RequestMapping(value = "/check/code", method = RequestMethod.GET)
    public RestResponse checkCode(@RequestParam(value = "id", required = false) String id,
                                  @RequestParam(value = "parent", required = false) String parent,
                                  @RequestParam("code") String code){

        return new RestResponse(HttpStatus.OK.value(), "操作成功", dictionaryService.existsCode(id, parent, code));
    }

    /**
     * Binds from parameters like save and hands the whole entry to updateAll.
     */
    @RequestMapping(value = "", method = RequestMethod.PUT)
    public RestResponse update(Dictionary dictionary){

        dictionaryService.updateAll(dictionary);

        return new RestResponse(HttpStatus.OK.value(), "操作成功");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public RestResponse detail(@PathVariable("id") String id){

        Dictionary dictionary = dictionaryService.selectByKey(id);

        return new RestResponse(HttpStatus.OK.value(), "操作成功", dictionary);
    }

    /**
     * The path variable named id is used as the parent id for queryByParent, and full Dictionary
     * entries are returned.
     */
    @RequestMapping(value = "/type/{id}", method = RequestMethod.GET)
    public RestResponse queryByParent(@PathVariable("id") String id){

        List<Dictionary> dictionaries = dictionaryService.queryByParent(id);

        return new RestResponse(HttpStatus.OK.value(), "操作成功", dictionaries);
    }

    /**
     * Looks children up by the parent's code rather than its id and returns them in the
     * SimpleDictionary form.
     */
    @GetMapping("/parent/{code}/child")
    public RestResponse queryByParentCode(@PathVariable("code") String code){

        List<SimpleDictionary> dictionaries = dictionaryService.queryByParentCode(code);

        return new RestResponse(HttpStatus.OK.value(), "操作成功", dictionaries);
    }

    /**
     * Filter and paging fields are bound from query parameters into a Dictionary. toGrid turns a
     * null PageInfo into empty TableRows, and turns a null page list into an empty list while
     * keeping the total.
     */
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public RestResponse list(Dictionary param){

        PageInfo<Dictionary> paging = dictionaryService.queryDicPaging(param);

        return new RestResponse(HttpStatus.OK.value(), "操作成功", toGrid(paging));
    }

    // 获取某子数据的父数据
    @RequestMapping(value = "/parent/{pId}", method = RequestMethod.GET)
    public RestResponse getParent(@PathVariable(name = "pId") String pId){
        Dictionary dic = dictionaryService.queryParentByPid(pId);
        return new RestResponse(HttpStatus.OK.value(), "操作成功", dic);
    }
}
