/*
 * Checks the shape of a BPMN process and rejects it by throwing a CustomizedException with
 * PARAM_ERROR. A valid process has exactly one start event, exactly one end event, at least one
 * user task, and a start event with exactly one outgoing flow. That flow must not lead straight
 * into an exclusive gateway.
 */
package com.garlania.uav.activity.common;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.util.List;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;
import org.activiti.validation.ValidationError;
import org.activiti.validation.validator.ProcessLevelValidator;
import org.apache.commons.collections.CollectionUtils;

// bpmn模型校验规则
public class BpmnValidator extends ProcessLevelValidator {

	@Override
	protected void executeValidation(BpmnModel bpmnModel,
			org.activiti.bpmn.model.Process process,
			List<ValidationError> errors) {
		List<StartEvent> startEvents = process
				.findFlowElementsOfType(StartEvent.class);
		List<UserTask> userTasks = process.findFlowElementsOfType(UserTask.class);
		List<EndEvent> endEvents = process.findFlowElementsOfType(EndEvent.class);
		List<ExclusiveGateway> exclusiveGateways = process
				.findFlowElementsOfType(ExclusiveGateway.class);
		// This runs first so that get(0) below cannot fail on an empty list.
		if (CollectionUtils.isEmpty(startEvents)
				|| CollectionUtils.isEmpty(endEvents)) {
			throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程未包含开始或结束节点,请完善流程");
		}
		// This is read before the count checks, but it is only used once the branch below has
		// confirmed a single start event.
		List<SequenceFlow> outgoings = startEvents.get(0).getOutgoingFlows();

		if (startEvents.size() > 1) {
			throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程包含多个开始节点,请修改流程");
		} else if (endEvents.size() > 1) {
			throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程包含多个结束节点,请修改流程");
		} else if (CollectionUtils.isEmpty(outgoings) || outgoings.size() > 1) {
			throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程有误,请修改流程");
		} else if (userTasks.size() == 0) {
			throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程未包含用户任务,请完善流程");
		}
				
		// For example, start -> gateway -> task fails here, while start -> task -> gateway passes,
		// because only the start flow's target id is compared.
		for (ExclusiveGateway exclusiveGateway:exclusiveGateways){
			if (exclusiveGateway.getId().equals(outgoings.get(0).getTargetRef())){
				throw new CustomizedException(ErrorCode.PARAM_ERROR, "流程开始->条件判断有误,请修改流程");
			}
		}
	}

}
