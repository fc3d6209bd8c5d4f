/*
 * Writes rows to a spreadsheet file with ExcelHandler and reads them back, and checks that writing
 * into a folder that does not exist fails. Row is the model in both directions, with its single
 * name field tied to the first column.
 */
package com.garlania.uav.common.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.metadata.BaseRowModel;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Excel 写入文件后再读出
 */
public class ExcelHandlerTest {

    @Test
    void exportAndRead(@TempDir Path dir) {
        ExcelHandler<Row> handler = new ExcelHandler<>();
        String path = dir.resolve("rows.xls").toString();
        // 前两行为表头
        handler.export(path, Arrays.asList(new Row("名称"), new Row("-"), new Row("UAV-01"), new Row("UAV-02")));

        List<Row> rows = handler.readEntities(path, Row.class);
        // Of the four rows written, only the two after the header rows come back, in their
        // original order.
        assertEquals(Arrays.asList("UAV-01", "UAV-02"), Arrays.asList(rows.get(0).getName(), rows.get(1).getName()));
    }

    @Test
    void exportToMissingFolderFails(@TempDir Path dir) {
        String path = dir.resolve("missing").resolve("rows.xls").toString();
        // The parent folder is never created, so the export ends in an unchecked exception.
        assertThrows(RuntimeException.class, () -> new ExcelHandler<Row>().export(path, Arrays.asList(new Row("UAV-01"))));
    }

    public static class Row extends BaseRowModel {

        /**
         * Index 0 ties the field to the first column for both writing and reading.
         */
        @ExcelProperty(index = 0)
        private String name;

        /**
         * The public no-argument constructor lets the reader create a Row for each sheet line it
         * reads.
         */
        public Row() {
        }

        Row(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
