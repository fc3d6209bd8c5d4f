/*
 * Converts Activiti process definitions between BPMN XML and the editor's JSON form, edits user
 * tasks in that JSON, and validates BPMN XML. XML goes through a StAX reader with DTD and external
 * entities turned off, then BpmnXMLConverter builds a BpmnModel; BpmnJsonConverter maps models to
 * and from JSON. setApplicant and setMultiInstance each parse JSON into a model, change one user
 * task of the first process, and write JSON back, so the two can be chained on the same string.
 * The ${...} expressions they write resolve at runtime from process variables named by the
 * constants below.
 */
package com.garlania.uav.activity.util;

import com.garlania.uav.activity.common.BpmnValidator;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.MultiInstanceLoopCharacteristics;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.validation.ProcessValidator;
import org.activiti.validation.ProcessValidatorFactory;
import org.activiti.validation.ValidationError;
import org.activiti.validation.validator.ValidatorSet;
import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unused")
public class BpmnUtil {

    /**
     * The task gets the expression ${signer}, and the multi-instance settings iterate over
     * signerList, binding each element to signer.
     */
    public static final String ACT_APPLICANT_NAME = "inputuser";
    public static final String ACT_MULTI_VAR_NAME = "signer";
    public static final String ACT_MULTI_LIST_NAME = "signerList";
    /**
     * Uses the multi-instance counters Activiti sets on each execution, so the task completes only
     * when every instance is done, e.g. 3 of 3 signers.
     */
    public static final String ACT_MULTI_CONDITION = "nrOfCompletedInstances==nrOfInstances";

    /**
     * 将bpmnXml转成jsonXml数据
     *
     * @param bpmnXml bpmnXml
     * @return jsonXml
     */
    public static String bpmnXml2jsonXml(String bpmnXml) throws XMLStreamException {
        Reader reader = new StringReader(bpmnXml);
        XMLInputFactory factory = XMLInputFactory.newInstance();
        //禁止DTD和外部实体
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xmlReader = factory.createXMLStreamReader(reader);
        // Only converts; the validators in verify are not run here.
        ObjectNode jsonNodes = new BpmnJsonConverter().convertToJson(new BpmnXMLConverter().convertToBpmnModel(xmlReader));
        return jsonNodes.toString();
    }

    /**
     * 设置申请节点的申请人为变量
     *
     * @param jsonXml jsonXml
     * @return jsonXml
     */
    public static String setApplicant(String jsonXml) throws Exception {
        JsonNode jsonNode = new ObjectMapper().readTree(jsonXml);
        BpmnJsonConverter bpmnJsonConverter = new BpmnJsonConverter();
        BpmnModel bpmnModel = bpmnJsonConverter.convertToBpmnModel(jsonNode);
        // Only the first process is read or edited; a model with no process makes get(0) throw.
        org.activiti.bpmn.model.Process process = bpmnModel.getProcesses().get(0);
        // The applicant node is the target of the flow leaving the start event; an unnamed task is
        // not an applicant node.
        String startId = process.findFlowElementsOfType(StartEvent.class).get(0).getId();
        // Takes the target of the first sequence flow whose source is the first start event. If
        // there is no such flow, applicant is null and fails the instanceof test, so the JSON is
        // written back without any task being changed.
        FlowElement applicant = process.findFlowElementsOfType(SequenceFlow.class).stream().filter(f -> startId.equals(f.getSourceRef()))
                .map(f -> process.getFlowElement(f.getTargetRef())).findFirst().orElse(null);
        if (applicant instanceof UserTask) {
            UserTask userTask = (UserTask) applicant;
            // Only a user task whose name contains 申请 or 发起 gets the applicant expression.
            if (userTask.getName() != null && (userTask.getName().contains("申请") || userTask.getName().contains("发起"))) {
                userTask.setAssignee("${" + ACT_APPLICANT_NAME + "}");//设置变量
                // With candidate users cleared, the ${inputuser} assignee is the only assignment
                // left on the task.
                userTask.setCandidateUsers(null);
            }
        }
        return bpmnJsonConverter.convertToJson(bpmnModel).toString();
    }

    /**
     * 设置会签属性
     *
     * @param jsonXml json
     * @param nodeId 节点ID
     * @return jsonXml
     */
    public static String setMultiInstance(String jsonXml, String nodeId) throws Exception {
        // A null or empty nodeId skips all work.
        if (StringUtils.isNotEmpty(nodeId)) {
            JsonNode jsonNode = new ObjectMapper().readTree(jsonXml);
            BpmnJsonConverter bpmnJsonConverter = new BpmnJsonConverter();
            BpmnModel bpmnModel = bpmnJsonConverter.convertToBpmnModel(jsonNode);
            org.activiti.bpmn.model.Process process = bpmnModel.getProcesses().get(0);
            // An unknown id gives null, which passes the cast below and then throws
            // NullPointerException at setAssignee.
            FlowElement flowElement = process.getFlowElement(nodeId);
            // nodeId must name a UserTask. Any other element type fails this cast.
            UserTask userTask = (UserTask) flowElement;
            userTask.setAssignee("${" + ACT_MULTI_VAR_NAME + "}");//设置变量
            // Parallel multi-instance: one task instance per entry in signerList, each with that
            // entry bound to signer as its assignee. For example, a three-name list creates three
            // concurrent tasks.
            MultiInstanceLoopCharacteristics characteristics = new MultiInstanceLoopCharacteristics();
            characteristics.setInputDataItem(ACT_MULTI_LIST_NAME);//集合名称
            characteristics.setElementVariable(ACT_MULTI_VAR_NAME);//集合元素
            characteristics.setSequential(false);//是否串行
            characteristics.setCompletionCondition("${" + ACT_MULTI_CONDITION + "}");//全部通过
            userTask.setLoopCharacteristics(characteristics);//设置多例实例
            // jsonXml is reassigned only here, so an empty nodeId returns the input string
            // unchanged.
            jsonXml = bpmnJsonConverter.convertToJson(bpmnModel).toString();
        }
        return jsonXml;
    }

    /**
     * 校验bpmnXml数据
     */
    public static void verify(String bpmnXml) {
        // A save or update without BPMN XML keeps or takes the JSON source, so there is nothing to check.
        if (StringUtils.isEmpty(bpmnXml)) {
            return;
        }
        // BpmnValidator is added to the default validator sets, so its checks run with Activiti's
        // standard ones in a single validate call.
        ValidatorSet validatorSet = new ValidatorSet("Validate UserTask");
        validatorSet.addValidator(new BpmnValidator());
        ProcessValidatorFactory processValidatorFactory = new ProcessValidatorFactory();
        ProcessValidator processValidator = processValidatorFactory.createDefaultProcessValidator();
        List<ValidatorSet> validatorSets = processValidator.getValidatorSets();
        validatorSets.add(validatorSet);
        Reader reader = new StringReader(bpmnXml);
        XMLInputFactory factory = XMLInputFactory.newInstance();
        //禁止DTD和外部实体
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        XMLStreamReader xmlReader = null;
        try {
            // Any failure to create the reader becomes a CustomizedException with a fixed message,
            // and the cause is dropped.
            xmlReader = factory.createXMLStreamReader(reader);
        } catch (Exception e) {
            throw new CustomizedException("bpmnXml解析错误");
        }
        BpmnModel bpmnModel = new BpmnXMLConverter().convertToBpmnModel(xmlReader);
        // 与部署时一致：警告放行，错误拒绝
        for (ValidationError error : processValidator.validate(bpmnModel)) {
            // The first error-level result stops the loop and its description becomes the message,
            // so later errors go unreported.
            if (!error.isWarning()) {
                throw new CustomizedException(ErrorCode.PARAM_ERROR, error.getDefaultDescription());
            }
        }
    }
}
