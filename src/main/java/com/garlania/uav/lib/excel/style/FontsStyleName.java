/*
 * Lists the fonts the cell styles refer to, each with a point size, bold flag, IndexedColors color
 * index and font family name; CommonEasyExcelStyle creates one workbook font per constant, keyed
 * by its name.
 */
package com.garlania.uav.lib.excel.style;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * 常用字体，断了再加吧
 *
 */
public enum FontsStyleName {
    //10号，黑色字体，非粗体
    TEN_N_BLACK((short) 10, false, IndexedColors.BLACK.index, "宋体"),

    //10号，黑色字体，粗体
    TEN_Y_BLACK((short) 10, true, IndexedColors.BLACK.index, "宋体"),

    //10号，红色字体，非粗体
    TEN_N_RED((short) 10, false, IndexedColors.RED.index, "宋体"),

    //10号，红色字体，粗体
    TEN_Y_RED((short) 10, true, IndexedColors.RED.index, "宋体"),

    //16号，白色字体，粗体
    SIXTEEN_Y_WHITE((short) 16, true, IndexedColors.WHITE.index, "宋体");

    /**
     * Passed to setFontHeightInPoints, so 10 means 10 points.
     */
    public Short size;
    public boolean bold;
    public Short colors;
    public String fontName;

    FontsStyleName(Short size, boolean bold, Short colors, String fontName) {
        this.size = size;
        this.bold = bold;
        this.colors = colors;
        this.fontName = fontName;
    }
}
