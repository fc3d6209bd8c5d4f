/*
 * Holds the settings of a date/time form field on top of the inherited field settings: a prompt
 * flag, lower and upper date bounds, a display format and a limit expression. Each has a plain
 * getter and setter with no checks or conversion.
 */
package com.garlania.uav.activity.pojo.metainfo;

import com.garlania.uav.activity.pojo.FieldMetaInfo;

import java.io.Serializable;

@SuppressWarnings("unused")
public class DatetimeMetaInfo extends FieldMetaInfo implements Serializable {
    private static final long serialVersionUID = -7940506040045418123L;

    // (true false 是否显示输入内容的提示文字)
    private String prompt;
    //最小日期
    private Integer dateMin;
    //最大日期
    private Integer dateMax;
    //显示格式
    private String format;
    //限制表达式
    private String limitExpr;

    /**
     * prompt is kept as a String, not a boolean, so callers compare the text "true" or "false"
     * themselves.
     */
    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * dateMin and dateMax are boxed Integers that stay null until set, so check for null before
     * unboxing. Nothing here keeps dateMin at or below dateMax.
     */
    public Integer getDateMin() {
        return dateMin;
    }

    public void setDateMin(Integer dateMin) {
        this.dateMin = dateMin;
    }

    public Integer getDateMax() {
        return dateMax;
    }

    public void setDateMax(Integer dateMax) {
        this.dateMax = dateMax;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLimitExpr() {
        return limitExpr;
    }

    public void setLimitExpr(String limitExpr) {
        this.limitExpr = limitExpr;
    }
}
