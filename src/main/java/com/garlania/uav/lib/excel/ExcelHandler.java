package com.garlania.uav.lib.excel;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.metadata.BaseRowModel;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.entity.ExcelTemplateHeader;
import com.garlania.uav.lib.excel.entity.HeaderItem;
import com.garlania.uav.lib.excel.listener.BaseExcelListener;
import com.garlania.uav.lib.excel.listener.DefaultExcelListener;
import com.garlania.uav.lib.excel.listener.UploadExcelListener;
import com.garlania.uav.lib.excel.service.ExcelCheckService;
import com.garlania.uav.lib.excel.style.CommonEasyExcelStyle;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.DateTimeUtil;
import com.garlania.uav.lib.util.FileUtil;
import com.garlania.uav.lib.util.ReflectUtil;
import com.garlania.uav.lib.util.StringUtil;
import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Excel处理器
 */
public class ExcelHandler {

    private static final Logger log = LoggerFactory.getLogger(ExcelHandler.class);

    /**
     * Excel2003以上版本后缀
     */
    public final ExcelTypeEnum FILE_TYPE_XLS = ExcelTypeEnum.XLS;
    /**
     * Excel2007以上版本后缀
     */
    public final ExcelTypeEnum FILE_TYPE_XLSX = ExcelTypeEnum.XLSX;

    /**
     * 默认sheet编号， 从1开始
     */
    public final int DEFAULT_SHEET_NO = 1;

    /**
     * 默认sheet头行数
     */
    public final int DEFAULT_SHEET_HEAD_MUL = 1;

    /**
     * excel数据和实体关系
     */
    private Class<? extends BaseRowModel> clazz;

    public ExcelHandler() {
    }

    /**
     * This model class is used when a sheet is written without an explicit head. The no-arg
     * constructor leaves it null.
     */
    public ExcelHandler(Class<? extends BaseRowModel> clazz) {
        this.clazz = clazz;
    }

    /**
     * 获取默认excelReader
     *
     * @param is               输入流
     * @param analysisListener excel解析监听器
     * @return excel读取器
     */
    public ExcelReader getExcelReader(InputStream is, AnalysisEventListener analysisListener) {
        // This always reads as XLS.
        return new ExcelReader(is, FILE_TYPE_XLS, null, analysisListener);
    }

    /**
     * 获取指定excel版本的reader
     *
     * @param path             传入路径
     * @param excelTypeEnum    excel版本
     * @param analysisListener excel解析监听器
     * @return excel读取器
     */
    public ExcelReader getExcelReader(String path, ExcelTypeEnum excelTypeEnum, AnalysisEventListener analysisListener) {
        try {
            // A missing file is rethrown unchecked with the path in the message, so callers such
            // as readEntities need no throws clause.
            InputStream is = FileUtil.getInputStream(path);
            return new ExcelReader(is, excelTypeEnum, null, analysisListener);
        } catch (FileNotFoundException e) {
            log.error("文件" + path + "不存在", e);
            throw new RuntimeException("文件" + path + "不存在");
        }
    }

    /**
     * 获取excel写出器
     *
     * @param output        输出流
     * @param excelTypeEnum excel版本
     * @param isHead        是否包含表头
     * @return excel写出器
     */
    public ExcelWriter getExcelWriter(OutputStream output, ExcelTypeEnum excelTypeEnum, boolean isHead) {
        // Column widths follow the longest cell content in each column.
        return EasyExcel.write(output)
                .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy()).build();
    }

    /**
     * 数据导出
     *
     * @param fileName 导出文件名称
     * @param data     导出数据
     * @param response 下载响应response
     */
    public void export(String fileName, List data, HttpServletResponse response) {
        export(fileName, null, null, true, data, response);
    }

    /**
     * 数据导出
     *
     * @param fileName  导出文件名称
     * @param sheetName sheet页名称
     * @param data      导出数据
     * @param response  下载响应response
     */
    public void export(String fileName, String sheetName, List data, HttpServletResponse response) {
        export(fileName, sheetName, null, true, data, response);
    }

    /**
     * 数据导出
     *
     * @param fileName  导出文件名称
     * @param sheetName sheet页名称
     * @param head      头部字段名
     * @param data      导出数据
     * @param response  下载响应response
     */
    public void export(String fileName, String sheetName, List<String> head, List data, HttpServletResponse response) {
        export(fileName, sheetName, head, true, data, response);
    }

    /**
     * 实体类带表头， 需要把表头和数据从独立数组结构转换成二维数组
     */
    private List<List<Object>> convertToListData(List data) {
        // Each object becomes one row whose cells follow the field order from
        // ReflectUtil.getFields. That order must match the head names, or values land under the
        // wrong columns. A null element throws NullPointerException at getClass.
        List<List<Object>> lists = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(data)) {
            for (Object o : data) {
                List<Object> props = new ArrayList<>();
                Field[] fields = ReflectUtil.getFields(o.getClass());
                for (Field f : fields) {
                    props.add(ReflectUtil.getFieldValue(o, f.getName()));
                }
                lists.add(props);
            }
        }
        return lists;
    }

    /**
     * finish() must run only after every sheet is written, because it completes the workbook on
     * the stream. The caller flushes and closes that stream afterwards.
     */
    private void customWrite(OutputStream outputStream, List<String> head, String sheetName, List data) {
        ExcelWriter excelWriter = getExcelWriter(outputStream, FILE_TYPE_XLS, true);
        long dataSize = data.size();
        // Up to SHEET_MAX_SIZE rows stay on one sheet. For example, 50000 rows give one sheet and
        // 50001 give two, holding 50000 and 1 rows.
        if (dataSize <= SHEET_MAX_SIZE) {    // 单个sheet
            writeSheet(excelWriter, head, null, sheetName, data);
        } else {    // 多个sheet
            writeMultipleSheet(excelWriter, head, sheetName, data);
        }
        // 下载完关闭
        excelWriter.finish();
    }

    /**
     * 写入多个sheet页
     */
    private void writeMultipleSheet(ExcelWriter excelWriter, List<String> head, String sheetName, List data) {
        // For example, 120000 rows become chunks of 50000, 50000 and 20000. They are written as
        // sheets 1 to 3, named name(1), name(2) and name(3).
        List<List> suData = Lists.partition(data, SHEET_MAX_SIZE);    // 分批操作
        if (StringUtil.isEmpty(sheetName)) {
            // This falls back to the current date so the numbered suffix still has a base name.
            sheetName = DateTimeUtil.getDate("yyyy-MM-dd");
        }
        int count = DEFAULT_SHEET_NO;
        for (int i = 0; i < suData.size(); i++) {
            List su = suData.get(i);
            writeSheet(excelWriter, head, count, sheetName + "(" + count + ")", su);
            count++;
        }
    }

    /**
     * 写入sheet页
     */
    private void writeSheet(ExcelWriter excelWriter, List<String> head, Integer sheetNo, String sheetName, List data) {
        // An empty chunk adds no sheet at all.
        if (null == excelWriter || CollectionUtil.isEmpty(data)) {
            return;
        }
        if (StringUtil.isEmpty(sheetName)) {
            // This fallback applies only to the single-sheet path, because the multi-sheet path
            // always passes a non-empty name.
            sheetName = DateTimeUtil.getDate("yyyyMMddHHmmss");
        }
        if (CollectionUtil.isEmpty(head)) { // 存在实体类可根据实体类导出
            // sheetNo is null on the single-sheet path and defaults to 1 in getSheet. If clazz was
            // never set, the sheet carries no model class.
            excelWriter.write(data, getSheet(clazz, sheetNo, sheetName));
        } else {    // 指定头部字段名导出
            excelWriter.write1(convertToListData(data), getSheet(sheetNo, sheetName, head));
        }
    }

    /**
     * 数据导出
     *
     * @param fileName       导出文件名称
     * @param data           导出数据
     * @param response       下载响应response
     * @param sheetName      sheet页名称
     * @param head           头部字段名
     * @param appendTimeFlag 是否附加当前时间戳
     */
    public void export(String fileName, String sheetName, List<String> head, boolean appendTimeFlag, List data, HttpServletResponse response) {
        // An empty name becomes the timestamp alone. Otherwise the timestamp is appended, as in
        // report_yyyy-MM-dd HH点mm分ss秒.
        if (StringUtil.isEmpty(fileName)) {
            fileName = DateTimeUtil.getDate("yyyy-MM-dd HH点mm分ss秒");
        } else if (appendTimeFlag) {
            fileName = fileName + "_" + DateTimeUtil.getDate("yyyy-MM-dd HH点mm分ss秒");
        }
        OutputStream outputStream = null;
        try {
            response.setContentType("multipart/octet-stream");
            response.setCharacterEncoding("utf-8");
            // The name goes in a custom fileName header, URL-encoded, rather than in
            // Content-Disposition, so the client has to read that header to get it.
            response.setHeader("fileName", URLEncoder.encode(fileName));
            outputStream = response.getOutputStream();
            customWrite(outputStream, head, sheetName, data);
            outputStream.flush();
        } catch (Exception e) {
            log.error("数据导出异常", e);
            // Any failure, including one inside customWrite, surfaces as DOWNLOAD_EXCEL_ERROR. The
            // stream is still closed in finally.
            throw new CustomizedException(ErrorCode.DOWNLOAD_EXCEL_ERROR, e.getMessage());
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    log.error("IO 异常", e);
                }
            }
        }
    }

    /**
     * 数据导出
     *
     * @param data     导出数据
     * @param response 下载响应response
     */
    public void export(List data, HttpServletResponse response) {
        export(null, null, null, data, response);
    }

    /**
     * 数据导出
     *
     * @param data     导出数据
     * @param head     头部字段名
     * @param response 下载响应response
     */
    public void export(List data, List<String> head, HttpServletResponse response) {
        export(null, null, head, data, response);
    }

    /**
     * 数据导出
     *
     * @param fileName 导出文件名称
     * @param head     头部字段名
     * @param data     导出数据
     * @param response 下载响应response
     */
    public void export(String fileName, List<String> head, List data, HttpServletResponse response) {
        if (StringUtil.isEmpty(fileName)) {
            // The delegate appends a timestamp, so an empty name ends up as the date, an
            // underscore and the full timestamp, as in yyyy-MM-dd_yyyy-MM-dd HH点mm分ss秒.
            fileName = DateTimeUtil.getDate("yyyy-MM-dd");
        }
        export(fileName, null, head, data, response);
    }

    /**
     * 根据实体类动态导出excel
     *
     * @param sheetName    sheet名称
     * @param outputStream 输出流
     * @param clazz        实体类
     * @param data         数据源
     */
    public void export(String sheetName, OutputStream outputStream, Class clazz, List data) {
        CommonEasyExcelStyle commonEasyExcelStyle = new CommonEasyExcelStyle();
        ExcelWriterBuilder excelWriterBuilder = EasyExcel.write(outputStream, clazz)
                .excelType(ExcelTypeEnum.XLS)
                .registerWriteHandler(commonEasyExcelStyle);
        // The sheet index is zero-based in this builder API, unlike the 1-based Sheet numbers used
        // elsewhere in this class.
        excelWriterBuilder.sheet(0, sheetName).doWrite(data);
    }

    /**
     * 数据导出
     *
     * @param path     导出文件路径
     * @param data     导出数据
     * @throws FileNotFoundException
     */
    public void export(String path, List data) throws FileNotFoundException {
        OutputStream output = null;
        try {
            output = new FileOutputStream(path);
            ExcelWriter writer = getExcelWriter(output, FILE_TYPE_XLS, true);
            // This is sheet 1 with zero head lines, so the rows are written with no head.
            Sheet sheet = getSheet(DEFAULT_SHEET_NO, 0);
            writer.write(data, sheet);
            writer.finish();
        } catch (Exception e) {
            log.error("导出数据异常", e);
            throw e;
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    log.error("IO 异常", e);
                }
            }
        }
    }

    /**
     * 数据导入
     * @param path        上传文件的路径
     * @param clazz       导入excel和实体对应类
     * @param listener    监听器
     */
    public <T> List<T> importExcel(String path, Class clazz, BaseExcelListener<T> listener) {
        return readEntities(path, clazz, listener);
    }

    /**
     * 根据实体类构建模板
     * @param response     响应
     * @param fileName     文件名
     * @param clazz        实体类
     * @param excludeColumnFiledNames    排除在外的列
     * @throws IOException
     */
    public void template(HttpServletResponse response, String fileName, Class clazz, Set<String> excludeColumnFiledNames) throws IOException {
        if (StringUtil.isEmpty(fileName)) {
            fileName = DateTimeUtil.getDate("yyyy-MM-dd HH点mm分ss秒");
        }
        // 设置响应
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding("utf-8");
        response.setHeader("fileName", URLEncoder.encode(fileName));   // 保存文件名
        // Writing an empty list yields only the head row derived from clazz, minus the excluded
        // fields.
        EasyExcel.write(response.getOutputStream(), clazz)
                .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                .excludeColumnFiledNames(excludeColumnFiledNames)
                .sheet("模板").doWrite(new ArrayList());
    }

    /**
     * 构建模板
     * @param response  响应
     * @param fileName  文件名
     * @param header    表头
     * @throws IOException
     */
    public void template(HttpServletResponse response, String fileName, ExcelTemplateHeader header) throws IOException {
        // This is checked before the response is touched, so a missing header fails without any
        // download headers being set.
        if (null == header || CollectionUtil.isEmpty(header.getItems())) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "表头为空");
        }
        List<List<String>> list = new ArrayList<>();
        List<HeaderItem> items = header.getItems();
        for (HeaderItem item : items) {
            // Each item gets a single-row head, giving one column per name in item order.
            List<String> temp = new ArrayList<>();
            temp.add(item.getName());
            list.add(temp);
        }
        if (StringUtil.isEmpty(fileName)) {
            fileName = DateTimeUtil.getDate("yyyy-MM-dd HH点mm分ss秒");
        }
        // 设置响应
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding("utf-8");
        response.setHeader("fileName", URLEncoder.encode(fileName));   // 保存文件名
        EasyExcel.write(response.getOutputStream())
                .registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
                .sheet("模板")  // sheet名称
                .head(list)     // 表头
                .doWrite(new ArrayList());
    }

    /**
     * 数据导入
     *
     * @param path     上传文件路径
     * @param clazz       上传数据对应类
     */
    public <T> List<T> importExcel(String path, Class clazz) {
        return readEntities(path, clazz, new DefaultExcelListener<>());
    }

    /**
     * 数据导入
     *
     * @param in                输入流
     * @param excelCheckService excel数据校验类
     * @param clazz             上传数据对应类
     * @param result            导入结果
     */
    public <T> void importExcel(InputStream in, ExcelCheckService<T> excelCheckService, Class clazz, ExcelResult<T> result) {
        UploadExcelListener<T> uploadExcelListener = new UploadExcelListener<>(excelCheckService, clazz);
        // sheet() with no arguments reads the first sheet. doRead returns only after every row has
        // passed through the listener, so the lists are complete when they are copied.
        EasyExcelFactory.read(in, clazz, uploadExcelListener).sheet().doRead();
        result.setErrList(uploadExcelListener.getErrList());
        result.setSuccessList(uploadExcelListener.getSuccessList());
    }

    /**
     * 数据导入
     *
     * @param in                输入流
     * @param excelCheckService excel数据校验类
     * @param result            导入结果
     */
    public <T> void importExcel(InputStream in, ExcelCheckService<T> excelCheckService, ExcelResult<T> result) {
        UploadExcelListener<T> uploadExcelListener = new UploadExcelListener<>(excelCheckService);
        EasyExcelFactory.read(in, uploadExcelListener).sheet().doRead();
        result.setErrList(uploadExcelListener.getErrList());
        result.setSuccessList(uploadExcelListener.getSuccessList());
    }

    /**
     * 读取excel转成实体列表
     * @param path               文件路径
     * @param clazz              类型
     * @param listener           excel解析监听器，需要把实体集合通过监听器暴露接口传出
     */
    public <T> List<T> readEntities(String path, Class clazz, BaseExcelListener<T> listener) {
        // A null type lets the reader tell XLS from XLSX (export and template write XLSX).
        ExcelReader reader = getExcelReader(path, null, listener);
        // read returns after parsing, so getDataList holds every row the listener collected.
        reader.read(getSheet(clazz));
        reader.finish();
        return listener.getDataList();
    }

    /**
     * 构建excel表格样式
     *
     * @param sheetNo    表格序列号
     * @param sheetName  表格名称
     * @param head       表头
     */
    public Sheet getSheet(Integer sheetNo, String sheetName, List<String> head) {
        return getSheet(sheetNo, DEFAULT_SHEET_HEAD_MUL, sheetName, head);
    }

    /**
     * 构建excel表格样式
     * @param sheetNo      表格序列号
     * @param headLineNum  表头行数
     */
    public Sheet getSheet(Integer sheetNo, Integer headLineNum) {
        return new Sheet(sheetNo, headLineNum);
    }

    /**
     * 构建excel表格样式
     * @param sheetNo     表格序列号
     * @param headLineNum 表头行数
     * @param sheetName   表格名称
     */
    public Sheet getSheet(Integer sheetNo, Integer headLineNum, String sheetName) {
        // Null arguments fall back to sheet 1 and one head line.
        if (null == sheetNo) {
            sheetNo = DEFAULT_SHEET_NO;
        }
        if (null == headLineNum) {
            headLineNum = DEFAULT_SHEET_HEAD_MUL;
        }
        Sheet sheet = new Sheet(sheetNo, headLineNum);
        sheet.setSheetName(sheetName);
        return sheet;
    }

    /**
     * 构建excel表格样式
     * @param sheetNo 表格序列号
     * @param headLineNum 表头行数
     * @param sheetName 表格名称
     * @param head 表头
     */
    public Sheet getSheet(Integer sheetNo, Integer headLineNum, String sheetName, List<String> head) {
        Sheet sheet = getSheet(sheetNo, headLineNum, sheetName);
        if (CollectionUtil.isNotEmpty(head)) {  // 表头
            List<List<String>> list = new ArrayList<>();
            head.forEach(h -> {
                // Each name is a single-element list, giving one column with one head cell.
                list.add(Collections.singletonList(h));
            });
            sheet.setHead(list);
        }
        return sheet;
    }

    /**
     * 构建excel表格样式
     * @param clazz 实例类
     */
    public Sheet getSheet(Class clazz) {
        return getSheet(clazz, null);
    }

    /**
     * 构建excel表格样式
     * @param clazz 实例类
     * @param sheetName 表格名称
     */
    public Sheet getSheet(Class clazz, String sheetName) {
        return getSheet(clazz, null, sheetName);
    }

    /**
     * 构建excel表格样式
     * @param clazz       实例类
     * @param sheetNo     序列号
     * @param sheetName   表格名称
     */
    public Sheet getSheet(Class clazz, Integer sheetNo, String sheetName) {
        if (null == sheetNo) {
            sheetNo = DEFAULT_SHEET_NO;
        }
        // Without a class the sheet carries no model mapping.
        Sheet sheet = null == clazz ? new Sheet(sheetNo, DEFAULT_SHEET_HEAD_MUL) : new Sheet(sheetNo, DEFAULT_SHEET_HEAD_MUL, clazz);
        if (StringUtil.isNotEmpty(sheetName)) {
            sheet.setSheetName(sheetName);
        } else {
            // An empty name falls back to the current date.
            sheet.setSheetName(DateTimeUtil.getDate("yyyy-MM-dd"));
        }
        return sheet;
    }

    /**
     * This is the number of rows per sheet before customWrite splits an export across several
     * sheets.
     */
    private static final int SHEET_MAX_SIZE = 50000;  // 单个sheet最大数据量
}
