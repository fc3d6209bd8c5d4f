/*
 * Exposes three write endpoints under the service prefix that pass their input straight to the
 * model editor service and add no logic of their own. Saving a model takes the name, description
 * and the editor's JSON and SVG as separate request parameters, while the form-property and
 * task-handler endpoints take a TaskNodeVo from the JSON request body. The two POST endpoints
 * reply with the base controller's success response; the save endpoint returns no body, only
 * status 200.
 */
package org.activiti.rest.editor.model;

import com.garlania.uav.base.controller.BaseController;
import com.garlania.uav.lib.constant.RestResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.activiti.editor.constants.ModelDataJsonConstants;
import org.activiti.engine.RepositoryService;
import org.activiti.rest.vo.TaskNodeVo;
import org.activiti.service.IModelEditorService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "service")
public class ModelSaveRestResource extends BaseController implements ModelDataJsonConstants {

    protected static final Logger log = LoggerFactory.getLogger(ModelSaveRestResource.class);

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private IModelEditorService modelEditorService;
    @Autowired
    private ObjectMapper objectMapper;

    @RequestMapping(value = "/model/{modelId}/save", method = RequestMethod.PUT)
    @ResponseStatus(value = HttpStatus.OK)
    public void saveModel(@PathVariable String modelId, String name, String description, String json_xml, String svg_xml) {
        // The four text arguments carry no annotation, so they are bound by name from request
        // parameters; any that are absent arrive as null.
        this.modelEditorService.saveModel(modelId, name, description, json_xml, svg_xml);
    }

    /**
     * 接口描述：更新流程任务节点的formProperty信息
     */
    @RequestMapping(value = "/model/addFormProperty", method = RequestMethod.POST)
    @ResponseStatus(value = HttpStatus.OK)
    public RestResponse addFormProperty(@RequestBody TaskNodeVo taskNodeVo) {
        this.modelEditorService.addFormProperty(taskNodeVo);
        return this.success();
    }

    /**
     * 接口描述：设置流程任务节点的处理器
     */
    @RequestMapping(value = "/model/setTaskHandler", method = RequestMethod.POST)
    @ResponseStatus(value = HttpStatus.OK)
    public Object setTaskHandler(@RequestBody TaskNodeVo taskNodeVo) {
        // Declared to return Object rather than RestResponse, yet it sends the same success
        // response as addFormProperty.
        this.modelEditorService.setTaskHandler(taskNodeVo);
        return success();
    }

}
