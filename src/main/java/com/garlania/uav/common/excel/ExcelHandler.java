package com.garlania.uav.common.excel;

import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.metadata.BaseRowModel;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.garlania.uav.common.excel.listener.BaseExcelListener;
import com.garlania.uav.lib.util.DateTimeUtil;
import com.garlania.uav.lib.util.FileUtil;
import com.garlania.uav.lib.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper for reading and writing Excel files.
 */
public class ExcelHandler<T extends BaseRowModel> {
    /**
     * Default sheets built below use sheet 1 and treat its first two lines as the head.
     */
    private static final Logger log = LoggerFactory.getLogger(ExcelHandler.class);


    public final ExcelTypeEnum FILE_TYPE_XLS = ExcelTypeEnum.XLS;
    public final ExcelTypeEnum FILE_TYPE_XLSX = ExcelTypeEnum.XLSX;
    public final int DEFAULT_SHEET_NO = 1;
    public final int DEFAULT_SHEET_HEAD_MUL = 2;


    /**
     * Creates an XLS reader for the given stream.
     *
     * @param is        input stream
     * @param listener  row listener
     * @return reader
     */
    public ExcelReader getExcelReader(InputStream is, AnalysisEventListener listener){
        // The format is fixed to XLS. The stream goes to the reader and is not closed here.
        return new ExcelReader(is, FILE_TYPE_XLS, null, listener);
    }

    /**
     * Creates a reader for the file at the given path.
     *
     * @param path             file path
     * @param excelTypeEnum    ExcelTypeEnum.XLS or ExcelTypeEnum.XLSX
     * @param listener         AnalysisEventListener
     * @return reader
     */
    public ExcelReader getExcelReader(String path, ExcelTypeEnum excelTypeEnum, AnalysisEventListener listener){
        // A missing file surfaces as an unchecked RuntimeException carrying the path, so callers
        // need no checked-exception handling.
        try {
            InputStream is = FileUtil.getInputStream(path);
            return new ExcelReader(is, excelTypeEnum, null, listener);
        } catch (FileNotFoundException e) {
            log.error("文件"+path+"不存在", e);
            throw new RuntimeException("文件"+path+"不存在");
        }

    }


    /**
     * Creates an Excel writer.
     *
     * @param output            output stream
     * @param excelTypeEnum     ExcelTypeEnum.XLS or ExcelTypeEnum.XLSX
     * @param needHead          whether to write the head row
     * @return writer
     */
    public ExcelWriter getExcelWriter(OutputStream output, ExcelTypeEnum excelTypeEnum, boolean needHead){
        return new ExcelWriter(output, excelTypeEnum, needHead);
    }


    /**
     * Writes the data as an XLS download to the response.
     *
     * @param fileName          file name without extension
     * @param sheetName         sheet name
     * @param appendTimeFlag    whether to append the current date to the file name
     * @param data              data
     * @param response          response
     */
    public void export(String fileName, String sheetName, boolean appendTimeFlag, List<T> data, HttpServletResponse response){
        // The date goes before the extension. For example, "report" becomes "report_" followed by
        // the date in yyyy-MM-dd form, then the XLS suffix.
        if(appendTimeFlag){
            fileName += "_" + DateTimeUtil.getDate("yyyy-MM-dd");
        }

        OutputStream outputStream = null;
        try {
            response.setContentType("multipart/form-data");
            response.setCharacterEncoding("utf-8");
            // The header value is the file name plus the suffix taken from FILE_TYPE_XLS.
            response.setHeader("Content-disposition", "attachment;filename="+fileName+FILE_TYPE_XLS.getValue());
            outputStream = response.getOutputStream();
            ExcelWriter excelWriter = getExcelWriter(outputStream, FILE_TYPE_XLS, true);
            Sheet sheet = getSheet(sheetName);
            excelWriter.write(data, sheet);
            // finish() completes the workbook into the stream, so it must run before the stream is
            // flushed and closed.
            excelWriter.finish();
            outputStream.flush();
        } catch (Exception e) {
            // Failures are only logged. The caller gets no exception, and the client may receive a
            // partial download.
            log.error("数据导出异常", e);
        } finally {
            // The stream is closed even after a failure. An error while closing is logged, not
            // thrown.
            if(null != outputStream){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    log.error("IO 异常", e);
                }
            }
        }
    }


    /**
     * Writes the data as an XLS download to the response.
     *
     * @param data          data
     * @param response      response
     */
    public void export(List<T> data, HttpServletResponse response){
        this.export(null, null, false, data, response);
    }

    /**
     * Writes the data as an XLS download; an empty file name defaults to the current date.
     *
     * @param fileName  fileName
     * @param data      data
     * @param response  response
     */
    public void export(String fileName, List<T> data, HttpServletResponse response){
        // A null or empty name is replaced by the date alone. The date is not appended a second
        // time because appendTimeFlag is false.
        if(StringUtil.isEmpty(fileName)){
            fileName = DateTimeUtil.getDate("yyyy-MM-dd");
        }
        this.export(fileName, null, false, data, response);
    }


    /**
     * Writes the data as an XLS file to the given path.
     *
     * @param path      path
     * @param data      data
     */
    public  void export(String path, List<BaseRowModel> data){
        OutputStream output = null;
        try {
            // FileOutputStream creates the file at path, or overwrites it if it exists.
            output = new FileOutputStream(path);
            ExcelWriter writer = getExcelWriter(output, FILE_TYPE_XLS, true);
            // Zero head lines here, unlike the default sheets, which use two.
            Sheet sheet = getSheet(DEFAULT_SHEET_NO, 0);
            writer.write(data, sheet);
            writer.finish();
        } catch (Exception e) {
            // Unlike the response export, errors are logged and thrown, so the caller learns the
            // file was not written.
            log.error("导出数据异常", e);
            throw new RuntimeException("导出数据异常", e);
        } finally {
            if(null != output){
                try {
                    output.close();
                } catch (IOException e) {
                    log.error("IO 异常", e);
                }
            }
        }
    }


    /**
     * Reads the rows of the XLS file at the given path.
     *
     * @param path  file path
     * @param clazz row model class
     * @return rows
     */
    public <T> List<T> readEntities(String path, Class clazz) {
        // The rows come back in the listener's list, which is filled while read() runs.
        BaseExcelListener<T> listener = new BaseExcelListener<>(new ArrayList<>());
        ExcelReader reader = getExcelReader(path, FILE_TYPE_XLS, listener);
        // Reads sheet 1 with two head lines, typed by clazz.
        reader.read(getSheet(clazz));
        return listener.getDataList();
    }


    /**
     * Reads the rows of the XLS file at the given path with the given listener.
     *
     * @param path      file path
     * @param clazz     row model class
     * @param listener  row listener
     * @return rows
     */
    public <T> List<T> readEntities(String path, Class clazz, BaseExcelListener<T> listener) {
        // Which rows end up in the result depends on the given listener's invoke.
        ExcelReader reader = getExcelReader(path, FILE_TYPE_XLS, listener);
        reader.read(getSheet(clazz));
        return listener.getDataList();
    }


    /**
     * Default sheet.
     *
     * @return sheet
     */
    public Sheet getSheet(){
        return getSheet(null, null);
    }


    /**
     * @param sheetNo      sheet number, starting at 1
     * @param headLineNum  number of head lines
     * @return sheet
     */
    public Sheet getSheet(int sheetNo, int headLineNum){
        return new Sheet(sheetNo, headLineNum);
    }


    /**
     * @param sheetNo      sheet number, starting at 1
     * @param headLineNum  number of head lines
     * @param sheetName    sheet name
     * @return sheet
     */
    public Sheet getSheet(int sheetNo, int headLineNum, String sheetName){
        Sheet sheet = new Sheet(sheetNo, headLineNum);
        sheet.setSheetName(sheetName);
        return sheet;
    }

    /**
     * @param sheetNo      sheet number, starting at 1
     * @param headLineNum  number of head lines
     * @param sheetName    sheet name
     * @param head         sheet head
     * @return sheet
     */
    public Sheet getSheet(int sheetNo, int headLineNum, String sheetName, List<List<String>> head){
        Sheet sheet = getSheet(sheetNo, headLineNum, sheetName);
        sheet.setHead(head);
        return sheet;
    }


    /**
     * Delegates to getSheet(Class, String) with no model class.
     */
    public Sheet getSheet(String sheetName){
        return getSheet(null, sheetName);
    }

    public Sheet getSheet(Class clazz){
        return getSheet(clazz, null);
    }


    /**
     * Unlike getSheet(Class, String), the name and head are passed through even when null or
     * empty.
     */
    public Sheet getSheet(String sheetName, Class clazz, List<List<String>> head){
        return new Sheet(DEFAULT_SHEET_NO, DEFAULT_SHEET_HEAD_MUL, clazz, sheetName, head);
    }


    /**
     * Default sheet for the given model class; the name is set only when not empty.
     *
     * @param clazz      row model class, may be null
     * @param sheetName  sheet name
     * @return sheet
     */
    public Sheet getSheet(Class clazz, String sheetName){
        Sheet sheet;
        // Without a model class the sheet carries no row type.
        if(null == clazz){
            sheet = new Sheet(DEFAULT_SHEET_NO, DEFAULT_SHEET_HEAD_MUL);
        }else{
            sheet = new Sheet(DEFAULT_SHEET_NO, DEFAULT_SHEET_HEAD_MUL, clazz);
        }

        // An empty name leaves the library's default sheet name in place.
        if(StringUtil.isNotEmpty(sheetName)){
            sheet.setSheetName(sheetName);
        }
        return sheet;
    }
}
