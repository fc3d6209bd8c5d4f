/*
 * Round-trips Device rows through ExcelHandler: export writes a workbook into a
 * MockHttpServletResponse, and those bytes are fed back into the import methods. The first test
 * imports from a stream with a checking callback that sorts rows into success and error lists
 * collected into a result holder. The second test saves the export to a temporary file and imports
 * by path, once with a custom BaseExcelListener and once with the default overload. Device binds
 * its two fields to the column headers 名称 and 数量 through @ExcelProperty.
 */
package com.garlania.uav.lib.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.context.AnalysisContext;
import com.garlania.uav.base.pojo.Base;
import com.garlania.uav.lib.excel.entity.ExcelResult;
import com.garlania.uav.lib.excel.listener.BaseExcelListener;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Excel 导出后再导入（按 BaseController 的调用方式）
 */
public class ExcelHandlerTest {

    @Test
    @SuppressWarnings("unchecked")
    void exportAndImport() throws Exception {
        // A raw Class is passed, which is why the method suppresses unchecked warnings.
        Class clazz = Device.class;
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Two rows are exported, the second with a negative count so that the checking callback
        // below rejects it.
        new ExcelHandler(clazz).export("设备", "设备列表", Arrays.asList(new Device("UAV-01", 3), new Device("UAV-02", -1)), response);
        // The fileName response header is URL-encoded, and once decoded as UTF-8 it must start
        // with the first export argument followed by an underscore.
        assertTrue(URLDecoder.decode(response.getHeader("fileName"), "UTF-8").startsWith("设备_"));

        ExcelResult<Device> result = new ExcelResult<>();
        // The callback receives the parsed rows and returns its own ExcelResult; the assertions
        // below show that its success and error lists end up in result.
        new ExcelHandler(clazz).importExcel(new ByteArrayInputStream(response.getContentAsByteArray()), list -> {
            ExcelResult<Device> checked = new ExcelResult<>();
            for (Device device : list) {
                (device.getCount() < 0 ? checked.getErrList() : checked.getSuccessList()).add(device);
            }
            return checked;
        }, clazz, result);

        // Only UAV-01 passes, and its count of 3 confirms that the Integer column survives the
        // round trip.
        assertEquals(1, result.getSuccessList().size());
        assertEquals("UAV-01", result.getSuccessList().get(0).getName());
        assertEquals(3, result.getSuccessList().get(0).getCount());
        assertEquals(1, result.getErrList().size());
        assertEquals("UAV-02", result.getErrList().get(0).getName());
    }

    @Test
    void importFromPath(@TempDir Path dir) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // This export overload takes a single title, and the later name checks show the row order
        // is kept.
        new ExcelHandler((Class) Device.class).export("设备", Arrays.asList(new Device("UAV-01", 3), new Device("UAV-02", 4)), response);
        // The workbook is saved under a Chinese file name with the .xlsx extension, and the path
        // is passed as a string.
        String path = Files.write(dir.resolve("设备.xlsx"), response.getContentAsByteArray()).toString();
        // onParseRow appends each row to the listener's own data list, which importExcel returns;
        // onParseComplete is left empty because no post-processing is needed.
        List<Device> devices = new ExcelHandler().importExcel(path, Device.class, new BaseExcelListener<Device>() {
            @Override
            public void onParseRow(Device data) {
                getDataList().add(data);
            }

            @Override
            public void onParseComplete(AnalysisContext analysisContext) {
            }
        });
        assertEquals(Arrays.asList("UAV-01", "UAV-02"), devices.stream().map(Device::getName).collect(Collectors.toList()));
        // The overload without a listener must yield the same rows in the same order.
        devices = new ExcelHandler().importExcel(path, Device.class);
        assertEquals(Arrays.asList("UAV-01", "UAV-02"), devices.stream().map(Device::getName).collect(Collectors.toList()));
    }

    /**
     * Public, static, with a public no-argument constructor and setters, so the Excel reader can
     * create and fill instances reflectively.
     */
    public static class Device extends Base {

        @ExcelProperty("名称")
        private String name;

        @ExcelProperty("数量")
        private Integer count;

        public Device() {
        }

        /**
         * Package-private constructor used only to build export fixtures.
         */
        Device(String name, Integer count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
