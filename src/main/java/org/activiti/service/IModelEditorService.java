/*
 * Lets callers set a user task's form properties or candidate handlers from a TaskNodeVo, deploy a
 * stored model by id, or save a model's metadata and content.
 */
package org.activiti.service;

import org.activiti.rest.vo.TaskNodeVo;
import org.springframework.web.bind.annotation.RequestBody;

public interface IModelEditorService {

    public String addFormProperty(@RequestBody TaskNodeVo taskNodeVo);

    String setTaskHandler(@RequestBody TaskNodeVo taskNodeVo);

    void deployModel(String modelId);

    void saveModel(String modelId, String name, String description, String jsonXml, String svgXml);

}
