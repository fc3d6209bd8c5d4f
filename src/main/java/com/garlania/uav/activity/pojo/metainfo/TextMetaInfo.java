/*
 * Holds the settings of a single-line text form field on top of the inherited field settings: a
 * validation type code and a prompt flag, both stored as plain strings.
 */
package com.garlania.uav.activity.pojo.metainfo;

import com.garlania.uav.activity.pojo.FieldMetaInfo;

import java.io.Serializable;

@SuppressWarnings("unused")
public class TextMetaInfo extends FieldMetaInfo implements Serializable {
    private static final long serialVersionUID = 3074245618965580932L;

    // (number-整形，float-浮点，line-字母数字下划线减号)
    private String validType;
    // (true false 是否显示输入内容的提示文字)
    private String prompt;

    public String getValidType() {
        return validType;
    }

    /**
     * validType is not checked against the listed codes; any string, including null, is stored as
     * given.
     */
    public void setValidType(String validType) {
        this.validType = validType;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
