/*
 * Exposes REST endpoints under "model" that check request input and hand each process-model
 * operation to IModelFacade, wrapping every result with BaseController's success helper. The save,
 * update, deploy and delete endpoints write models, while the detail, page, all and activity
 * endpoints read them. Input problems are raised as CustomizedException with ErrorCode.PARAM_NULL
 * before the facade is called, so update and deploy never reach it with a blank id.
 */
package com.garlania.uav.activity.controller;

import com.garlania.uav.activity.facade.IModelFacade;
import com.garlania.uav.activity.pojo.ProcessModel;
import com.garlania.uav.activity.pojo.ProcessModelSearchVo;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.aop.SysLog;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
@RequestMapping("model")
public class ModelController extends BaseController {
    protected static Logger logger = LoggerFactory.getLogger(ModelController.class);

    @Autowired
    private IModelFacade modelFacade;

    /**
     * The SysLog attributes give a module, a sub-module and a remark for the operation; the write
     * endpoints carry one, but deploy by id does not.
     */
    @SysLog(parentModule = "审批管理", subModule = "审批配置", remark = "保存流程模型")
    @PostMapping("save")
    public RestResponse saveModel(@RequestBody ProcessModel newModel) {
        modelFacade.saveModel(newModel);
        return success();
    }

    //获取流程模型详情
    @GetMapping("{id}/detail")
    public RestResponse getDetail(@PathVariable("id") String id) {
        // The id from the path goes to the facade unchecked, and whatever detail object comes back
        // is wrapped as it is.
        return success(modelFacade.getDetail(id));
    }

    @SysLog(parentModule = "审批管理", subModule = "审批配置", remark = "更新流程模型")
    @PutMapping("update")
    public RestResponse updateModel(@RequestBody ProcessModel newModel) {
        // Only update insists on an id; save accepts a model without one.
        if (StringUtils.isBlank(newModel.getId())) {
            // The second argument names the missing field, so the error points the caller at id.
            throw new CustomizedException(ErrorCode.PARAM_NULL, "id");
        }
        modelFacade.updateModel(newModel);
        return success();
    }

    @SysLog(parentModule = "审批管理", subModule = "审批配置", remark = "保存并发布流程模型")
    @PostMapping("saveAndDeploy")
    public RestResponse saveAndDeploy(@RequestBody ProcessModel newModel) {
        modelFacade.saveAndDeploy(newModel);
        return success();
    }

    /**
     * Deploys by id alone, whereas saveAndDeploy takes the whole model in the request body.
     */
    @PostMapping("{id}/deploy")
    public RestResponse deploy(@PathVariable("id") String id) throws Exception {
        // isBlank also rejects an id made only of whitespace, which a path variable can carry.
        if (StringUtils.isBlank(id)) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "id");
        }
        modelFacade.deployModel(id);
        return success();
    }


    public RestResponse getPageList(ProcessModelSearchVo searchVo) {
        PageInfo<ProcessModel> pageInfo = modelFacade.getPageList(searchVo);
        // The facade returns a PageHelper page, and toGrid from BaseController reshapes it before
        // it is wrapped.
        return success(this.toGrid(pageInfo));

    }

    @GetMapping("all")
    public RestResponse getAll(String tenantId) {
        // isEmpty, unlike the isBlank checks elsewhere, lets a whitespace-only tenantId through.
        if (StringUtils.isEmpty(tenantId)) {
            // Unlike the other checks, this one passes no field name to the error.
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        return success(modelFacade.getAll(tenantId));
    }

    @SysLog(parentModule = "审批管理", subModule = "审批配置", remark = "删除流程模型")
    @DeleteMapping("batchDelete")
    public RestResponse batchDelete(@RequestParam("ids[]") List<String> ids) {
        // The request parameter must use the literal name ids[], as in ids[]=a&ids[]=b. An empty
        // list is not rejected and goes on to the facade.
        if (null == ids) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "ids");
        }
        modelFacade.batchDelete(ids);
        return success();
    }

    @GetMapping("/activity")
    public RestResponse getActivityById(String id) throws Exception {
        // The id comes from a plain request parameter with no check, so a request without one
        // reaches the facade with null.
        return success(modelFacade.getActivityById(id));
    }
}
