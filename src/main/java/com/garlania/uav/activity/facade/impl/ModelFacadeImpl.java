/*
 * Manages workflow process models for a designer through the Activiti repository service inherited
 * from ServiceFactory. It covers creating and updating model records with JSON metadata, storing
 * editor source, rebuilding BPMN XML, deploying, paged listing with deploy status, and deleting.
 * Save and update both validate the BPMN XML, write the model row, then call addModelEditorSource
 * to store the JSON editor source and make sure an extra source entry exists. deployModel reads
 * that stored editor source, so a model must be saved before it is deployed; saveAndDeploy chains
 * the two. Deploying also copies the extra source into a byte array row tied to the new deployment
 * through FormMapper.
 */
package com.garlania.uav.activity.facade.impl;

import com.garlania.uav.activity.facade.IModelFacade;
import com.garlania.uav.activity.facade.ServiceFactory;
import com.garlania.uav.activity.mapper.FormMapper;
import com.garlania.uav.activity.pojo.ProcessModel;
import com.garlania.uav.activity.pojo.ProcessModelSearchVo;
import com.garlania.uav.activity.util.BpmnUtil;
import com.garlania.uav.activity.util.TimeUtil;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.SecurityUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.UserTask;
import org.activiti.editor.constants.ModelEditorConstant;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.impl.cfg.IdGenerator;
import org.activiti.engine.impl.persistence.entity.ByteArrayEntity;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.DeploymentQuery;
import org.activiti.engine.repository.Model;
import org.activiti.engine.repository.ModelQuery;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 设计器设计流程模型facade实现类
 */
@Service(value="modelFacade")
public class ModelFacadeImpl extends ServiceFactory implements IModelFacade {
	protected static Logger logger = LoggerFactory.getLogger(ModelFacadeImpl.class);
    @Autowired
    private ObjectMapper objectMapper;
    /**
     * Supplies the id given to the form byte-array entity before deployModel inserts it through
     * FormMapper.
     */
    @Autowired
    private IdGenerator idGenerator;
    @Autowired
    private FormMapper formMapper;

	/**
	 * Name, tenant and category are required. The model is rejected when the tenant already has a
	 * model of the same category.
	 */
	private void checkModel(ProcessModel newModel){
		// Blank means null, empty or whitespace only, as StringUtils.isBlank defines it.
		if(newModel==null||StringUtils.isBlank(newModel.getName())
				||StringUtils.isBlank(newModel.getTenantId())
				||StringUtils.isBlank(newModel.getCategory())){
			logger.error("newModel.getName()="+newModel.getName()+" "
					+ "newModel.getTenantId()="+newModel.getTenantId()+" "
					+ "newModel.getCategory()="+newModel.getCategory());
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		// The count filters by tenant and category only, not by name. A second model in the same
		// tenant with the same category is refused even under a new name.
		long count = 0L;
		try {
			ModelQuery query = repositoryService.createModelQuery();
			query.modelTenantId(newModel.getTenantId());
			query.modelCategory(newModel.getCategory());
			count = query.count();
		} catch (Exception e) {
			logger.error("newModel.getName()="+newModel.getName()+" "
					+ "newModel.getTenantId()="+newModel.getTenantId()+" "
					+ "newModel.getCategory()="+newModel.getCategory());
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR.getMessage());
		}
		if (count > 0) {
			throw new CustomizedException("已存在同一类型流程模型！");
		}
	}

	@Override
	public void saveModel(ProcessModel newModel) {
		// The duplicate check runs before the XML is verified, so a repeated category fails before
		// any parsing.
		checkModel(newModel);
		
		// Verification comes before newModel is called, so an invalid diagram never creates a
		// model row.
		BpmnUtil.verify(newModel.getBpmnXml());
		Model model = repositoryService.newModel();
        try {
        	String name = newModel.getName();
        	// metaInfo holds name, description and creator as JSON; getPageList reads these keys
        	// back, plus updateUserId once updateModel has run.
        	ObjectNode modelNode = objectMapper.createObjectNode();
        	modelNode.put("name", name);
        	modelNode.put("description", newModel.getDescription());
        	modelNode.put("createUserId", SecurityUtil.getLoginUser());
        	model.setMetaInfo(modelNode.toString());
        	model.setName(name);
        	model.setCategory(newModel.getCategory());
        	model.setTenantId(newModel.getTenantId());
        	model.setKey(newModel.getKey());
        	//保存model
			repositoryService.saveModel(model);
			// saveModel assigns the id. It is copied back so that saveAndDeploy can deploy by
			// newModel.getId() after a fresh save.
			newModel.setId(model.getId());
			//保存模型json数据
			addModelEditorSource(model.getId(),newModel);
		} catch (Exception e) {
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR);
		}
	}

    /**
     * Stores the editor source as UTF-8 JSON. When BPMN XML is given, its conversion replaces any
     * JSON passed in. When both are empty, the stored editor source is left as it was. The extra
     * source is only written as an empty array when none is stored yet, so an existing one
     * survives an update.
     */
    private void  addModelEditorSource(String modelId,ProcessModel newModel) throws Exception{
    	String jsonXml = newModel.getJsonXml();//json形式
    	String bpmnXml = newModel.getBpmnXml();//xml形式
    	
    	if (StringUtils.isNotEmpty(bpmnXml)){
    		jsonXml = BpmnUtil.bpmnXml2jsonXml(bpmnXml);
    	}
    	if (StringUtils.isNotEmpty(jsonXml)){
    		// The applicant is set after conversion, so it applies whether the caller sent XML or
    		// JSON.
    		jsonXml = BpmnUtil.setApplicant(jsonXml);//设置节点的applicant
            repositoryService.addModelEditorSource(modelId, jsonXml.getBytes("utf-8"));
    	}
        
        // This extra source is what deployModel later copies into the form byte-array row.
        byte [] result = repositoryService.getModelEditorSourceExtra(modelId);
        if(result == null){
        	result = new byte[0];
        	repositoryService.addModelEditorSourceExtra(modelId,result);
        }
    }

	@Override
	public String getDetail(String id) {
		Model modelData = null;
		byte[] bpmnBytes = null;
		byte[] newBytes = null;
		BpmnModel model = null;
        try {
        	modelData = repositoryService.getModel(id);
			bpmnBytes = repositoryService.getModelEditorSource(modelData.getId());
	        JsonNode modelNode = new ObjectMapper().readTree(bpmnBytes);
	        BpmnJsonConverter conv = new BpmnJsonConverter();
			model = conv.convertToBpmnModel(modelNode);
			BpmnXMLConverter bpmnXMLConverter = new BpmnXMLConverter();
			newBytes = bpmnXMLConverter.convertToXML(model);
			return new String(newBytes,"UTF-8");
		} catch (Exception e) {
			logger.error("id="+id);
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR);
		}
	}

	@Override
	public void updateModel(ProcessModel newModel) {
		BpmnUtil.verify(newModel.getBpmnXml());
		try {
			String name = newModel.getName();
			Model model = repositoryService.getModel(newModel.getId());
			if (StringUtils.isNotBlank(model.getMetaInfo())){
				// The cast relies on metaInfo being a JSON object, which is the form saveModel
				// writes.
				ObjectNode modelNode = (ObjectNode) objectMapper.readTree(model.getMetaInfo());
				if (modelNode != null){
					if(StringUtils.isNotEmpty(name)){
						modelNode.put("name", name);
					}
					if (StringUtils.isNotEmpty(newModel.getDescription())){
						modelNode.put("description", newModel.getDescription());
					}
					modelNode.put("updateUserId", SecurityUtil.getLoginUser());
					model.setMetaInfo(modelNode.toString());
				}
			}
			// Name is set on both the metadata and the row, so the two stay in step.
			if (StringUtils.isNotEmpty(name)){
				model.setName(name);
			}
			if (StringUtils.isNotEmpty(newModel.getCategory())){
				model.setCategory(newModel.getCategory());
			}
			
			repositoryService.saveModel(model);
			// The editor source is rewritten after the row is saved. If both XML and JSON are
			// empty, the previous source is kept.
			addModelEditorSource(model.getId(),newModel);
		} catch (Exception e) {
			logger.error("newModel.getId()="+newModel.getId()+" "
					+ "newModel.getName()="+newModel.getName());
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR.getMessage());
		}
	}

	/**
	 * 保存并发布
	 */
	@Override
	public void saveAndDeploy(ProcessModel newModel) {
		// An empty id means a new model. saveModel fills in the id, so the deploy call below gets
		// a real id on both branches.
		if(StringUtils.isEmpty(newModel.getId())){
			saveModel(newModel);
		}else{
			updateModel(newModel);
		}
		deployModel(newModel.getId());
	}

	@Override
    public void deployModel(String id) {
        byte[] bytes = null;
        Model modelData =  null;
        try {
			modelData = repositoryService.getModel(id);
			bytes = repositoryService.getModelEditorSource(modelData.getId());
		} catch (Exception e) {
			logger.error("id="+id);
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR);
		}
        // Null editor source means the model row exists but no diagram was ever stored for it.
        if (bytes == null) {
            throw new CustomizedException("模型数据为空，请先设计流程并成功保存，再进行发布。");
        }
        BpmnModel model = null;
        try {
            JsonNode modelNode = new ObjectMapper().readTree(bytes);
            model = new BpmnJsonConverter().convertToBpmnModel(modelNode);
        } catch (Exception e) {
        	logger.error("id="+id);
        	logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
            throw new CustomizedException(ErrorCode.INNER_ERROR.getMessage());
        }
        // A diagram with no process would deploy nothing, so at least one process is required.
        if (model == null || model.getProcesses() == null || model.getProcesses().size() == 0) {
            throw new CustomizedException("数据模型不符合要求，请设计至少一条主线流程。");
        }
        try {
            byte[] bpmnBytes = new BpmnXMLConverter().convertToXML(model);
            // The resource name is the model name plus BPM_FILE_SUFFIX. The deployment takes its
            // name, category and tenant from the model.
            String processName = modelData.getName() + ModelEditorConstant.BPM_FILE_SUFFIX;
            Deployment deployment = repositoryService.createDeployment().name(modelData.getName())
            		.category(modelData.getCategory())
            		.tenantId(modelData.getTenantId())
            		.addString(processName, new String(bpmnBytes, "UTF-8")).deploy();
            // Storing the deployment id on the model marks it as deployed. getPageList and getAll
            // rely on this.
            modelData.setDeploymentId(deployment.getId());
            //更新部署id
            repositoryService.saveModel(modelData);
            // The form resource is named after the model with ".form" appended. It gets an empty
            // array when no extra source exists, a fresh id, and the new deployment id.
            String formName = modelData.getName()+".form";
            byte[] formSource = repositoryService.getModelEditorSourceExtra(modelData.getId());
            if(formSource==null){
            	formSource = new byte[0];
            }
            ByteArrayEntity entity = new ByteArrayEntity(formName,formSource);
            entity.setId(idGenerator.getNextId());
			entity.setDeploymentId(deployment.getId());
            formMapper.insertByteArray(entity);
        } catch (Exception e) {
        	logger.error("id="+id);
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR);
        }
    }

	@Override
	public PageInfo<ProcessModel> getPageList(ProcessModelSearchVo searchVo) {
		PageInfo<ProcessModel> paging = new PageInfo<ProcessModel>();
		if(searchVo.getPageSize()==null||searchVo.getPageNum()==null){
			throw new CustomizedException(ErrorCode.PARAM_NULL.getMessage());
		}
		try {
			Integer rowSize = searchVo.getPageSize();
			Integer page = searchVo.getPageNum();
			ModelQuery query = repositoryService.createModelQuery();
			if (searchVo != null&&StringUtils.isNotBlank(searchVo.getName())) {
				query.modelNameLike("%"+searchVo.getName()+"%");
			}
			if (searchVo != null&&StringUtils.isNotBlank(searchVo.getTenantId())) {
				query.modelTenantId(searchVo.getTenantId());
			}
			if (searchVo != null&&StringUtils.isNotBlank(searchVo.getKey())) {
				query.modelKey(searchVo.getKey());
			}
			if (searchVo != null&&StringUtils.isNotBlank(searchVo.getCategory())) {
				query.modelCategory(searchVo.getCategory());
			}
			List<Model> list = query.orderByCreateTime().desc().listPage(rowSize * (page-1), rowSize);
			// count runs on the same filtered query, so the total covers every matching model, not
			// just this page.
			long count = query.count();
			List<ProcessModel> resultList = new ArrayList<ProcessModel>(rowSize);
			if (list != null) {
				for (Model model : list) {
					ProcessModel pModel = new ProcessModel();
					BeanUtils.copyProperties(model, pModel);
					JsonNode jsonNode = new ObjectMapper().readTree(pModel.getMetaInfo());
					// A JSON null createUserId or description becomes an empty string.
					// updateUserId stays null when the key is absent.
					String createUserId = (jsonNode.get("createUserId")==NullNode.instance)?"":jsonNode.get("createUserId").asText();
					String updateUserId = (jsonNode.get("updateUserId")==null)?null:jsonNode.get("updateUserId").asText();
					String description = (jsonNode.get("description")==NullNode.instance)?"":jsonNode.get("description").asText();
					pModel.setCreateUserId(createUserId);
					pModel.setUpdateUserId(updateUserId);
					pModel.setDescription(description);
					pModel.setCreateTimeStr(TimeUtil.dateToString(model.getCreateTime()));
					// Last update time is shown only once an update has recorded updateUserId in
					// the metadata.
					if(jsonNode.get("updateUserId")!=null){
						pModel.setLastUpdateTimeStr(TimeUtil.dateToString(model.getLastUpdateTime()));
					}
					// Status stays 0 unless a deployment id is recorded and that deployment still
					// exists, in which case it becomes 1 with its deploy time.
					Integer deployStatus = 0;
					
					if(StringUtils.isNotBlank(model.getDeploymentId())){
						DeploymentQuery deployQuery = repositoryService.createDeploymentQuery().deploymentId(model.getDeploymentId());
						if(deployQuery.count()>0){
							Deployment deployObj = deployQuery.singleResult();
							if (deployObj!=null) {
								deployStatus = 1;
								pModel.setDeployTimeStr(TimeUtil.dateToString(deployObj.getDeploymentTime()));
							}
						}
						// The version comes from the process definition created by that
						// deployment.
						ProcessDefinitionQuery pdQuery = repositoryService.createProcessDefinitionQuery().deploymentId(model.getDeploymentId());
						if(pdQuery.count()>0){
							ProcessDefinition pdObj = pdQuery.singleResult();
							pModel.setDeployVer(pdObj.getVersion());
						}
					}
					
					pModel.setDeployStatus(deployStatus);
					resultList.add(pModel);
				}
			}
			paging.setList(resultList);
			paging.setTotal(count);
		} catch (Exception e) {
			logger.error(ErrorCode.INNER_ERROR.getMessage(), e);
			throw new CustomizedException(ErrorCode.INNER_ERROR.getMessage());
		}
		return paging;
	}
	
	@Override
	public List<Model> getAll(String tenantId) {
		ModelQuery query = repositoryService.createModelQuery();
		List<Model> models = query.modelTenantId(tenantId).list();
		return models.stream().filter(m -> StringUtil.isNotEmpty(m.getDeploymentId())).collect(Collectors.toList());
	}

	@Override
	public void batchDelete(List<String> ids) {
		// Ids are deleted one by one. An exception on one stops the loop, and the models already
		// deleted stay deleted.
		ids.forEach( i -> repositoryService.deleteModel(i));
	}

	@Override
	public List<FlowElement> getActivityById(String id) throws Exception {
		byte[] bytes = repositoryService.getModelEditorSource(id);
        JsonNode modelNode = new ObjectMapper().readTree(bytes);
        BpmnModel bpmnModel = new BpmnJsonConverter().convertToBpmnModel(modelNode);
        // 用户任务中排除申请、发起节点
        return bpmnModel.getProcesses().get(0).getFlowElements().stream().filter(f-> f instanceof UserTask && (f.getName() == null || !f.getName().contains("申请") && !f.getName().contains("发起")))
				.collect(Collectors.toList());
	}
}
