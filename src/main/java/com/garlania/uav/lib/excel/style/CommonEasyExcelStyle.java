/*
 * Builds a shared set of fonts and cell styles for an .xls workbook written by EasyExcel, once,
 * when a sheet is first about to be created. beforeSheetCreate removes HorizontalCellStyleStrategy
 * handlers registered for the first sheet, recolors palette entries, then creates fonts, a base
 * style and one style per CellStyleName. Callers then fetch finished styles from commonStyle by
 * constant name, and setBorder draws thin borders around cell ranges such as merged regions.
 */
package com.garlania.uav.lib.excel.style;

import com.alibaba.excel.event.NotRepeatExecutor;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.handler.SheetWriteHandler;
import com.alibaba.excel.write.handler.WriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteWorkbookHolder;
import com.alibaba.excel.write.style.HorizontalCellStyleStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;

public class CommonEasyExcelStyle implements SheetWriteHandler, NotRepeatExecutor {
    /**
     * Set by changeColor(HSSFWorkbook) and read by the four-argument changeColor, so that overload
     * needs the first one to have run.
     */
    private HSSFPalette customPalette;
    private HSSFCellStyle defaultCellStyle;
    /**
     * Styles keyed by CellStyleName constant name; the map is empty until the first
     * beforeSheetCreate fills it.
     */
    public Map<String, HSSFCellStyle> commonStyle = new HashMap<>();
    /**
     * Fonts keyed by FontsStyleName constant name, read by initCommonStyle through
     * CellStyleName.fontName.
     */
    public Map<String, HSSFFont> commFont = new HashMap<>();

    private Class[] ignore = {WriteHandler.class, CellWriteHandler.class};

    @Override
    public void beforeSheetCreate(WriteWorkbookHolder writeWorkbookHolder, WriteSheetHolder writeSheetHolder) {
        // An empty map means the styles are not built yet, so the setup runs once per instance
        // even when several sheets are written.
        if (commonStyle.size() == 0) {
            // Handlers are taken from the sheet holder registered at index 0.
            WriteSheetHolder firstSheetHolder = writeWorkbookHolder.getHasBeenInitializedSheetIndexMap().get(0);
            Map<Class<? extends WriteHandler>, List<WriteHandler>> writeHandlerMap = firstSheetHolder.getWriteHandlerMap();
            for (Class item : ignore) {
                List<WriteHandler> writeHandlers = writeHandlerMap.get(item);
                Iterator<WriteHandler> iterator = writeHandlers.iterator();
                while (iterator.hasNext()) {
                    WriteHandler next = iterator.next();
                    // Exact class match, so subclasses of HorizontalCellStyleStrategy are kept;
                    // removing through the iterator avoids a ConcurrentModificationException.
                    if (next.getClass() == HorizontalCellStyleStrategy.class) {
                        iterator.remove();
                    }
                }
            }

            // The cast limits this handler to HSSF (.xls) workbooks; any other workbook type
            // throws ClassCastException here.
            HSSFWorkbook workbook = (HSSFWorkbook) writeWorkbookHolder.getWorkbook();
            // Order matters: initCommonStyle clones the base style and looks up fonts by name, so
            // palette, fonts and base style come first.
            changeColor(workbook);
            initCommFonts(workbook);
            defaultCellStyle(workbook);
            initCommonStyle(workbook);
        }
    }

    @Override
    public void afterSheetCreate(WriteWorkbookHolder writeWorkbookHolder, WriteSheetHolder writeSheetHolder) {

    }

    public void initCommFonts(HSSFWorkbook workbook) {
        FontsStyleName[] values = FontsStyleName.values();
        for (FontsStyleName value : values) {
            // Each constant yields one new workbook font, so a second call adds duplicate fonts
            // and replaces the map entries.
            HSSFFont font = workbook.createFont();
            font.setColor(value.colors);
            font.setBold(value.bold);
            font.setFontName(value.fontName);
            font.setFontHeightInPoints(value.size);
            commFont.put(value.name(), font);
        }
    }

    public void initCommonStyle(HSSFWorkbook workbook) {
        CellStyleName[] values = CellStyleName.values();
        for (CellStyleName value : values) {
            // center true turns on horizontal centering; false leaves the alignment copied from
            // the base style.
            HSSFCellStyle style = cloneDefaultStyle(workbook, value.center);
            style.setFont(commFont.get(value.fontName));
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            style.setFillForegroundColor(value.backGroundColor);
            commonStyle.put(value.name(), style);
        }
    }


    /**
     * enum改变颜色
     */
    enum ChangeColor {
        /**
         * (byte) 200 wraps to -56 in Java, and the palette reads those bits back as 200; 214
         * likewise becomes -42.
         */
        BLUE(IndexedColors.BLUE.index,(byte) 0, (byte) 127, (byte) 214),
        GREY_25_PERCENT(IndexedColors.GREY_25_PERCENT.index, (byte) 200, (byte) 200, (byte) 200),
        GREY_50_PERCENT(IndexedColors.GREY_50_PERCENT.index, (byte) 210, (byte) 210, (byte) 210),
        GREY_80_PERCENT(IndexedColors.GREY_80_PERCENT.index, (byte) 230, (byte) 230, (byte) 230);

        /**
         * Palette slot to overwrite, the same index the IndexedColors constant names, so later
         * uses of that index show the new RGB.
         */
        public short index;
        private byte r;
        private byte g;
        private byte b;

        ChangeColor(short index, byte r, byte g, byte b) {
            this.index = index;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    /**
     * 格式化颜色
     */
    public void changeColor(HSSFWorkbook workbook) {
        ChangeColor[] changeColors = ChangeColor.values();
        customPalette = workbook.getCustomPalette();
        for (ChangeColor item : changeColors) {
            changeColor(item.index, item.r, item.g, item.b);
        }
    }

    /**
     * 修改使用的颜色值
     *
     * @param original
     * @param red
     * @param green
     * @param blue
     */
    public void changeColor(short original, byte red, byte green, byte blue) {
        // Replaces the RGB of an existing palette slot rather than adding a color.
        customPalette.setColorAtIndex(original, red, green, blue);
    }


    /**
     * 初始化默认样式
     *
     * @param book
     */
    public void defaultCellStyle(HSSFWorkbook book) {
        // Each call creates a new style in the workbook and replaces the field; cloneDefaultStyle
        // copies whichever was made last.
        defaultCellStyle = book.createCellStyle();
        //先设置所有的格式为文本
        defaultCellStyle.setDataFormat(book.createDataFormat().getFormat("@"));
        //设置基础边框
        defaultCellStyle.setBorderTop(BorderStyle.THIN);
        defaultCellStyle.setBorderBottom(BorderStyle.THIN);
        defaultCellStyle.setBorderLeft(BorderStyle.THIN);
        defaultCellStyle.setBorderRight(BorderStyle.THIN);
        //设置竖直居中
        defaultCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
    }


    /**
     * clone默认样式
     * @param book
     * @return
     */
    public HSSFCellStyle cloneDefaultStyle(HSSFWorkbook book) {
        return cloneDefaultStyle(book, true);
    }

    /**
     * clone默认样式
     *
     * @param book
     * @param level
     * @return
     */
    public HSSFCellStyle cloneDefaultStyle(HSSFWorkbook book, boolean level) {
        HSSFCellStyle cellStyle = book.createCellStyle();
        // Copies format, borders and vertical alignment from the base style, so defaultCellStyle
        // must have run first.
        cellStyle.cloneStyleFrom(defaultCellStyle);
        if (level) {
            cellStyle.setAlignment(HorizontalAlignment.CENTER);
        }
        return cellStyle;
    }

    /**
     * RegionUtil sets borders on the edge cells of the range, which a single cell style cannot do
     * across a merged region.
     */
    public void setBorder(CellRangeAddress cra, Sheet reportingSheet) {
        RegionUtil.setBorderBottom(BorderStyle.THIN, cra, reportingSheet);
        RegionUtil.setBorderLeft(BorderStyle.THIN, cra, reportingSheet);
        RegionUtil.setBorderRight(BorderStyle.THIN, cra, reportingSheet);
        RegionUtil.setBorderTop(BorderStyle.THIN, cra, reportingSheet);
    }


    @Override
    public String uniqueValue() {
        // Constant key for EasyExcel's NotRepeatExecutor handling; every instance returns the same
        // value.
        return "comm-style";
    }
}
