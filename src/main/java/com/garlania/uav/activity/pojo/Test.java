/*
 * Console program that prints the JSON bodies this workflow module exchanges: a process-start
 * request, start-form and task-form fills, then five ProcessField definitions. Each block builds
 * one object through its setters and prints it at once with fastjson, so the blocks share no state
 * except the reused optionList variable. The field blocks follow one pattern: model and tenant
 * ids, a control type code plus display name, field code and name, then a control-specific
 * meta-info object attached with setMetaInfo.
 */
package com.garlania.uav.activity.pojo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.activity.pojo.metainfo.CheckboxMetaInfo;
import com.garlania.uav.activity.pojo.metainfo.NumberMetaInfo;
import com.garlania.uav.activity.pojo.metainfo.Option;
import com.garlania.uav.activity.pojo.metainfo.RadioMetaInfo;
import com.garlania.uav.activity.pojo.metainfo.TextMetaInfo;
import com.garlania.uav.activity.pojo.metainfo.TextareaMetaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Test {

    public static void main(String[] args){

        // 开始流程body数据
        StartProcessRequestVo requestVo = new StartProcessRequestVo();
        requestVo.setCategory("1");// 流程分类（1-xx流程，2-xx流程等）
        requestVo.setTenantId("c2d9ee2140644667a0e9541f947a9a0c");// 租户id
        requestVo.setBusinessKey("bk_1_3a6eeeca13aa4105bb8969d6d8f87ccc_2000");// 业务数据表id
        // Process variables travel as Map<String, Object>, while the form properties below use
        // Map<String, String>, so only vars can carry non-text values.
        Map<String, Object> vars = new HashMap<>();
        vars.put("userId", "c2d9ee2140644667a0e9541f947a9a0c");// 流程发起人ID
        vars.put("loginName", "testuser");// 流程管理后台登陆名
        requestVo.setVars(vars);
        List<String> candidateUserList = new ArrayList<>();
        candidateUserList.add("d1ec4ea4b849444bb00e5788df429539");// 指定下一级审批人
        requestVo.setCandidateUserList(candidateUserList);
        System.out.println(JSON.toJSONString(requestVo).toString());

        // 开始流程启动时候数据填充
        StartFormDataVo startForm = new StartFormDataVo();
        startForm.setProcessInstanceId("121212");// 流程实例id
        startForm.setUserId("c2d9ee2140644667a0e9541f947a9a0c");// 流程发起人ID
        Map<String, String> properties = new HashMap<>();
        properties.put("userId", "c2d9ee2140644667a0e9541f947a9a0c");// 申请人的标识
        properties.put("loginName", "testuser");// 流程执行人登陆名
        startForm.setProperties(properties);
        System.out.println(JSON.toJSONString(startForm).toString());

        // 任务启动时候数据填充
        TaskFormDataVo taskForm = new TaskFormDataVo();
        taskForm.setTaskId("2223232");// 任务id
        taskForm.setUserId("c2d9ee2140644667a0e9541f947a9a0c");// 流程执行人ID
        Map<String, String> propertiesTask = new HashMap<>();
        propertiesTask.put("userId", "c2d9ee2140644667a0e9541f947a9a0c");// 流程执行人ID
        propertiesTask.put("loginName", "testuser");// 流程执行人登陆名
        taskForm.setProperties(propertiesTask);
        System.out.println(JSON.toJSONString(taskForm).toString());

        // 单行文本
        ProcessField fieldText = new ProcessField();
        // All five field blocks use the same model id and tenant id, so together they describe
        // fields of one model.
        fieldText.setModelId("b423bf17-d59b-49fa-ad41-f8cb11b4de7e");
        fieldText.setTenantId("6GZFE01");
        fieldText.setControlTypeName("单行文本");
        fieldText.setControlType("text");
        fieldText.setDataType("string");
        fieldText.setHidden(false);
        fieldText.setFieldCode("field1");
        fieldText.setFieldName("单行文本field1");
        fieldText.setStandard("");
        fieldText.setDefaultValue("");
        // The meta-info class follows the control type: TextMetaInfo for "text", TextareaMetaInfo
        // for "textarea", NumberMetaInfo for "number", RadioMetaInfo and CheckboxMetaInfo for the
        // choice controls.
        TextMetaInfo metaInfo = new TextMetaInfo();
        metaInfo.setPrompt("aaaa");
        metaInfo.setValidType("mobile");
        fieldText.setMetaInfo(metaInfo);
        // JSONObject.toJSONString is the static method inherited from JSON, so these lines
        // serialize the same way as the JSON.toJSONString calls above.
        System.out.println(JSONObject.toJSONString(fieldText).toString());


        // 多行文本
        ProcessField fieldTextarea = new ProcessField();
        fieldTextarea.setModelId("b423bf17-d59b-49fa-ad41-f8cb11b4de7e");
        fieldTextarea.setTenantId("6GZFE01");
        fieldTextarea.setControlTypeName("多行文本");
        fieldTextarea.setControlType("textarea");
        // Unlike the text, radio and checkbox blocks, this block and the number block make no
        // setDataType call, so dataType keeps whatever value ProcessField starts with.
        fieldTextarea.setHidden(false);
        fieldTextarea.setFieldCode("field2");
        fieldTextarea.setFieldName("多行文本field2");
        fieldTextarea.setStandard("");
        fieldTextarea.setDefaultValue("");
        TextareaMetaInfo textareaMetaInfo = new TextareaMetaInfo();
        textareaMetaInfo.setPrompt("aaaa");
        // Here validType is a rule with bounds in brackets, length[5,66], rather than the bare
        // rule name used by the text field.
        textareaMetaInfo.setValidType("length[5,66]");
        fieldTextarea.setMetaInfo(textareaMetaInfo);
        System.out.println(JSONObject.toJSONString(fieldTextarea).toString());

        // 数字
        ProcessField fieldNumber = new ProcessField();
        fieldNumber.setModelId("b423bf17-d59b-49fa-ad41-f8cb11b4de7e");
        fieldNumber.setTenantId("6GZFE01");
        fieldNumber.setControlTypeName("数字");
        fieldNumber.setControlType("number");
        fieldNumber.setHidden(false);
        fieldNumber.setFieldCode("field3");
        fieldNumber.setFieldName("数字field3");
        fieldNumber.setStandard("");
        fieldNumber.setDefaultValue("");
        // The bounds 1.00 to 44.00 enclose the qualified band 2.00 to 20.00; scale is 2, and
        // prefix and suffix are plain strings.
        NumberMetaInfo numberMetaInfo = new NumberMetaInfo();
        numberMetaInfo.setMin(1.00);
        numberMetaInfo.setMax(44.00);
        numberMetaInfo.setPrefix("prefix");
        numberMetaInfo.setSuffix("suffix");
        numberMetaInfo.setScale(2);
        numberMetaInfo.setQualifiedMin(2.00);
        numberMetaInfo.setQualifiedMax(20.00);
        fieldNumber.setMetaInfo(numberMetaInfo);
        System.out.println(JSONObject.toJSONString(fieldNumber).toString());

        // 单选
        ProcessField fieldRadio = new ProcessField();
        fieldRadio.setModelId("b423bf17-d59b-49fa-ad41-f8cb11b4de7e");
        fieldRadio.setTenantId("6GZFE01");
        fieldRadio.setControlTypeName("单选框");
        fieldRadio.setControlType("radio");
        fieldRadio.setDataType("string");
        fieldRadio.setHidden(false);
        fieldRadio.setFieldCode("field4");
        fieldRadio.setFieldName("单选框field3");
        fieldRadio.setStandard("");
        fieldRadio.setDefaultValue("");
        RadioMetaInfo radioMetaInfo = new RadioMetaInfo();
        radioMetaInfo.setLayout("horizontal");
        List<Option> optionList = new ArrayList<>();
        // The loop runs for i = 0, 1, 2, giving three unchecked options with texts text0, text1
        // and text2, each with id "1".
        for(int i = 0; i < 3;i++){
            Option option = new Option();
            option.setId("1");
            option.setText("text" + i);// 选项文本
            option.setChecked(false);
            optionList.add(option);
        }
        radioMetaInfo.setOptionList(optionList);
        fieldRadio.setMetaInfo(radioMetaInfo);
        System.out.println(JSONObject.toJSONString(fieldRadio).toString());

        // 多选
        ProcessField fieldCheckbox = new ProcessField();
        fieldCheckbox.setModelId("b423bf17-d59b-49fa-ad41-f8cb11b4de7e");
        fieldCheckbox.setTenantId("6GZFE01");
        fieldCheckbox.setControlTypeName("复选框");
        fieldCheckbox.setControlType("checkbox");
        // The checkbox uses dataType "array" where the radio uses "string"; otherwise the two
        // blocks differ only in codes, names and meta-info class.
        fieldCheckbox.setDataType("array");
        fieldCheckbox.setHidden(false);
        fieldCheckbox.setFieldCode("field5");
        fieldCheckbox.setFieldName("复选框field5");
        fieldCheckbox.setStandard("");
        fieldCheckbox.setDefaultValue("");
        CheckboxMetaInfo checkboxMetaInfo = new CheckboxMetaInfo();
        checkboxMetaInfo.setLayout("horizontal");
        // A fresh list is assigned rather than clearing the old one, because radioMetaInfo still
        // refers to the radio's list and clearing would empty its options too.
        optionList = new ArrayList<>();
        for(int i = 0; i < 3;i++){
            Option option = new Option();
            option.setId("1");
            option.setText("text" + i);// 选项文本
            option.setChecked(false);
            optionList.add(option);
        }
        checkboxMetaInfo.setOptionList(optionList);
        fieldCheckbox.setMetaInfo(checkboxMetaInfo);
        // This is the last of eight printed JSON lines, after which main returns.
        System.out.println(JSONObject.toJSONString(fieldCheckbox).toString());

    }

}
