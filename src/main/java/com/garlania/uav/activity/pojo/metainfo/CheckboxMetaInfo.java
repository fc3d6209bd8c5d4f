/*
 * Holds the settings of a checkbox form field on top of those inherited from FieldMetaInfo: a
 * layout string and a list of Option choices, each with a plain getter and setter.
 */
package com.garlania.uav.activity.pojo.metainfo;

import com.garlania.uav.activity.pojo.FieldMetaInfo;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class CheckboxMetaInfo extends FieldMetaInfo implements Serializable {
    private static final long serialVersionUID = -2987203195602660485L;

    /**
     * The setter does not check layout against these two values; any string, including null, is
     * stored.
     */
    public static final String LAYOUT_HORIZONTAL = "horizontal";
    public static final String LAYOUT_VERTICAL = "vertical";

    //水平布局、垂直布局
    private String layout;
    /**
     * Stays null until setOptionList is called; the caller's list reference itself is stored and
     * returned.
     */
    private List<Option> optionList;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }
}
