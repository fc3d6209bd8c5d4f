/*
 * Writes a banner above an EasyExcel table. The first cell EasyExcel creates triggers a merged,
 * styled title row, then one merged and bordered row per headMap entry, then a short spacer row.
 * The next free row index is then handed to the subclass's head hook. After that, every created
 * cell (the first one included) goes to the subclass's content hook. The rangeAddress helpers let
 * head implementations lay out a row of grey header cells with optional column and row spans, and
 * they return the next row index. Because the banner flag is per instance, one instance writes the
 * banner only once.
 */
package com.garlania.uav.lib.excel.write;

import com.alibaba.excel.event.NotRepeatExecutor;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;
import com.garlania.uav.lib.excel.style.CellStyleName;
import com.garlania.uav.lib.excel.style.CommonEasyExcelStyle;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public abstract class CommonHeadWrite implements CellWriteHandler, NotRepeatExecutor {


  /**
   * 是否执行 完成head创建的标志
   */
  private boolean headWritten = false;


  protected CommonEasyExcelStyle commonEasyExcelStyle;


  private String titleName;
  private Map<String, String> headMap;
  /**
   * Last column index, counted from 0, that the title and headMap rows span; merge 5 covers
   * columns 0 to 5, six columns in all.
   */
  private int merge;

  protected CommonHeadWrite(String titleName, Map<String, String> headMap, int merge,
      CommonEasyExcelStyle commonEasyExcelStyle) {
    this.headMap = headMap;
    this.merge = merge;
    this.titleName = titleName;
    this.commonEasyExcelStyle = commonEasyExcelStyle;
  }

  /**
   * Every subclass returns this same key, which EasyExcel's NotRepeatExecutor handling uses to
   * identify the handler.
   */
  @Override
  public String uniqueValue() {
    return "common-head-write";
  }


  @Override
  public void beforeCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
      Row row, Head head, Integer relativeRowIndex, Integer columnIndex, Boolean isHead) {


  }

  @Override
  public void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
      Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
    // Banner work runs only for the first cell this instance sees; the title goes into that cell,
    // but the merged title region is always row 0.
    if (!headWritten) {

      cell.setCellStyle(
          commonEasyExcelStyle.commonStyle.get(CellStyleName.SIXTEEN_Y_WHITE_BLUE.name()));
      cell.setCellValue(titleName);

      cell.getRow().setHeightInPoints(37);

      Sheet sheet = writeSheetHolder.getSheet();

      // Applies to the whole sheet, so columns the table itself sizes are affected too.
      sheet.setDefaultColumnWidth(14);

      //融合标题头部
      sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, merge));

      // Rows follow the map's own entrySet order; each shows key and value separated by three
      // spaces.
      Set<Entry<String, String>> entries = headMap.entrySet();
      for (Iterator<Entry<String, String>> iterator = entries.iterator(); iterator
          .hasNext(); ) {
        // relativeRowIndex is incremented before each use: starting from 0 with two entries, the
        // info rows are 1 and 2, the spacer is 3 and head receives 4.
        Row row = sheet.createRow(++relativeRowIndex);
        row.setHeightInPoints(17);
        Cell cell1 = row.createCell(0);
        Entry<String, String> next = iterator.next();
        cell1.setCellValue(next.getKey() + "   " + next.getValue());
        cell1.setCellStyle(commonEasyExcelStyle
            .commonStyle.get(CellStyleName.TEN_Y_BLACK_WHITE_N_CENTER.name()));
        // 合并单元格
        sheet.addMergedRegion(new CellRangeAddress(relativeRowIndex, relativeRowIndex, 0, merge));


        // 增加边框
        commonEasyExcelStyle.setBorder(
            new CellRangeAddress(relativeRowIndex, relativeRowIndex, 0, merge),
            sheet);
      }

      // 空行
      Row row = sheet.createRow(++relativeRowIndex);
      row.setHeightInPoints(8.5f);

      //table数据头部使用模板方法设计模式  增加表头
      head(sheet, ++relativeRowIndex);
      // Set only after head returns, so if head throws, the next created cell runs the banner
      // again.
      headWritten = true;
    }


    // Runs for every cell, the title cell included, so content may restyle it.
    content(cell, isHead);

  }


  /**
   * 增加表头
   */
  protected abstract void head(Sheet sheet, int relativeRowIndex);


  protected abstract void content(Cell cell, boolean isHead);


  /**
   * 写一行表头，写完后清空heads
   * @param sheet excel sheet
   * @param heads 单行头文字
   * @param x x坐标
   * @param y y坐标
   * @return 下一行y数值
   */
  protected int rangeAddress(Sheet sheet, List<String> heads, int x, int y) {
    // Plain cells: no spans, no merges, row height 17 points.
    return rangeAddress(sheet, heads, x, 0, 0, 17, y);
  }


  /**
   * 写一行表头，写完后清空heads
   * @param sheet excel sheet
   * @param heads 单行头文字
   * @param x x坐标
   * @param merge 合并列数
   * @param y y坐标
   * @return 下一行y数值
   */
  protected int rangeAddress(Sheet sheet, List<String> heads, int x,
      int merge, int y) {
    // This merge argument is passed as the column span (mergeLine) with the row span fixed at 0,
    // so merge 1 makes every header two columns wide on a single row.
    return rangeAddress(sheet, heads, x, merge, 0, 17, y);
  }

  private int rangeAddress(Sheet sheet, List<String> heads, int x,
      int mergeLine, int merge, float hh, int y) {
    // Example: x=2, mergeLine=1, heads [A,B,C], y=5 puts A, B, C at columns 2, 4, 6, merged over
    // 2-3, 4-5 and 6-7 on row 5, and returns 6.
    int cellIndex = x;

    Row row = sheet.createRow(y);
    Iterator<String> iterator = heads.iterator();
    while (iterator.hasNext()) {
      // Height is set only when heads is non-empty; an empty list still creates the row and
      // returns y+1.
      row.setHeightInPoints(hh);
      Cell cell = row.createCell(cellIndex);
      cell.setCellValue(iterator.next());
      cell.setCellStyle(commonEasyExcelStyle
          .commonStyle.get(CellStyleName.TEN_Y_BLACK_GERY_25_PERCENT.name()));

      // Regions are merged and bordered only when a span is asked for, so plain 1x1 cells get no
      // merged region.
      if ((mergeLine != 0 || merge != 0)) {
        sheet.addMergedRegion(
            new CellRangeAddress(y, y + merge, cellIndex, cellIndex + mergeLine));
        commonEasyExcelStyle.setBorder(
            new CellRangeAddress(y, y + merge, cellIndex, cellIndex + mergeLine), sheet);
      }
      cellIndex = cellIndex + mergeLine + 1;
    }

    // Both branches yield y + merge + 1, the row just below the last row a merged cell covers.
    if (merge == 0) {
      y = y + 1;
    } else {
      y += merge + 1;
    }
    // Empties the caller's list so it can be refilled for the next row; the list passed in must
    // support clear().
    heads.clear();
    return y;
  }
}
