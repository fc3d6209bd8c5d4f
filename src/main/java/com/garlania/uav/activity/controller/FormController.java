/*
 * Exposes HTTP endpoints under /form that save, update and read form source text. Each endpoint
 * passes its arguments to IFormFacade and wraps the outcome with BaseController's success helpers.
 */
package com.garlania.uav.activity.controller;

import com.garlania.uav.activity.facade.IFormFacade;
import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("form")
public class FormController extends BaseController {

    @Autowired
    private IFormFacade formFacade;

    /**
     * modelId and formSource have no annotations, so Spring binds them from request parameters of
     * the same names, and either is null if absent.
     */
    @PostMapping("")
    public RestResponse save(String modelId, String formSource) throws Exception {
        formFacade.save(modelId, formSource);
        return success();
    }

    /**
     * Binds its parameters the same way as save, but on PUT, and passes them to the facade's
     * update.
     */
    @PutMapping("")
    public RestResponse update(String modelId, String formSource) throws Exception {
        formFacade.update(modelId, formSource);
        return success();
    }

    /**
     * Returns the form source found for an instance id as the payload of the success response.
     */
    @GetMapping("/instance/{instanceId}")
    public RestResponse selectByInstanceid(@PathVariable("instanceId") String instanceId) throws Exception {
        String formSource = formFacade.selectByInstanceid(instanceId);
        return success(formSource);
    }

    /**
     * This looks up the form by model id. The instance lookup above needs the
     * extra /instance segment, so the two paths do not overlap.
     */
    @GetMapping("/{modelId}")
    public RestResponse selectByModelId(@PathVariable("modelId") String modelId) throws Exception {
        String formSource = formFacade.select(modelId);
        return success(formSource);
    }

}
