/*
 * Holds the settings of a multi-line text form field on top of the inherited ones: a row count, a
 * validation type code and a prompt flag. All three are exposed through unchecked getters and
 * setters.
 */
package com.garlania.uav.activity.pojo.metainfo;

import com.garlania.uav.activity.pojo.FieldMetaInfo;

import java.io.Serializable;

@SuppressWarnings("unused")
public class TextareaMetaInfo extends FieldMetaInfo implements Serializable {
    private static final long serialVersionUID = 8713153447627181093L;

    //6、文本域rows
    private Integer rowSize;
    //7、数据校验 (number-整形，float-浮点，line-字母数字下划线减号)
    private String validType;
    //8、(true false 是否显示输入内容的提示文字)
    private String prompt;

    public Integer getRowSize() {
        return rowSize;
    }

    /**
     * rowSize has no range check, so zero, negative or null values are stored unchanged.
     */
    public void setRowSize(Integer rowSize) {
        this.rowSize = rowSize;
    }

    /**
     * As with the prompt field, validType is a free string, so only the code that reads it can act
     * on the listed codes.
     */
    public String getValidType() {
        return validType;
    }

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
