/*
 * Pairs a background color index, a font key and a centering flag for each named cell style;
 * CommonEasyExcelStyle turns each constant into one workbook style stored under the constant's
 * name.
 */
package com.garlania.uav.lib.excel.style;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * 常用的样式
 *
 */
public enum CellStyleName {
    //白色背景，默认字体，黑色字体，文字居中，需要边框
    TEN_N_BLACK_WHITE(IndexedColors.WHITE.index, FontsStyleName.TEN_N_BLACK.name(), true),

    //白色背景，默认字体，黑色字体，文字居中，需要边框
    TEN_Y_BLACK_WHITE(IndexedColors.WHITE.index, FontsStyleName.TEN_Y_BLACK.name(), true),

    //白色背景，默认字体，红色字体，文字居中，需要边框
    TEN_N_RED_WHITE(IndexedColors.WHITE.index, FontsStyleName.TEN_N_RED.name(), true),

    //GERY_25_PERCENT，默认字体，黑色字体，文字居中，需要边框
    TEN_Y_BLACK_GERY_25_PERCENT(IndexedColors.GREY_25_PERCENT.index, FontsStyleName.TEN_Y_BLACK.name(), true),

    //GERY_25_PERCENT，默认字体，红色字体，文字居中，需要边框
    TEN_Y_RED_GERY_25_PERCENT(IndexedColors.GREY_25_PERCENT.index, FontsStyleName.TEN_Y_RED.name(), true),

    //GREY_50_PERCENT，默认字体，黑色字体，文字居中，需要边框
    TEN_Y_RED_GERY_50_PERCENT(IndexedColors.GREY_50_PERCENT.index, FontsStyleName.TEN_Y_BLACK.name(), true),

    //蓝色背景，默认字体，白色字体，文字居中
    SIXTEEN_Y_WHITE_BLUE(IndexedColors.BLUE.index, FontsStyleName.SIXTEEN_Y_WHITE.name(), true),

    //白色背景，默认字体，黑色字体，文字不用居中，需要边框
    TEN_Y_BLACK_WHITE_N_CENTER(IndexedColors.WHITE.index, FontsStyleName.TEN_Y_BLACK.name(), false);

    /**
     * IndexedColors index written as the solid fill foreground color; BLUE and the grey indexes
     * get their RGB replaced in the workbook palette before any style uses them.
     */
    public Short backGroundColor;

    /**
     * Key into the fonts stored under FontsStyleName constant names; for example TEN_N_RED_WHITE
     * uses "TEN_N_RED", a red, 10-point, non-bold font.
     */
    public String fontName;

    public boolean center;

    CellStyleName(Short backGroundColor, String fontName, boolean center) {
        this.backGroundColor = backGroundColor;
        this.fontName = fontName;
        this.center = center;
    }
}
