/*
 * Fills CommonHeadWrite's hooks with a head step that adds nothing and a content step that gives
 * each data cell the TEN_N_BLACK_WHITE style.
 */
package com.garlania.uav.lib.excel.write;

import com.garlania.uav.lib.excel.style.CellStyleName;
import com.garlania.uav.lib.excel.style.CommonEasyExcelStyle;

import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;

public abstract class DefaultHeadWrite extends CommonHeadWrite {

  protected DefaultHeadWrite(String titleName, Map<String, String> headMap, int merge,
      CommonEasyExcelStyle commonEasyExcelStyle) {
    super(titleName, headMap, merge, commonEasyExcelStyle);
  }

  @Override
  protected void head(Sheet sheet, int relativeRowIndex) {

  }

  @Override
  protected void content(Cell cell, boolean isHead) {
    // Head cells keep whatever style they already have.
    if (!isHead) {
      // 数据单元格使用普通样式
      cell.setCellStyle(commonEasyExcelStyle.commonStyle.get(CellStyleName.TEN_N_BLACK_WHITE.name()));
    }
  }
}
