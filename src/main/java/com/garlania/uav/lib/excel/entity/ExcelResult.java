/*
 * Holds an import check's outcome as two lists, passed rows and failed rows; given lists are
 * stored as they are, and the no-argument constructor leaves both empty.
 */
package com.garlania.uav.lib.excel.entity;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ExcelResult<T> {

    private List<T> successList = new ArrayList<>();

    private List<T> errList = new ArrayList<>();

    public ExcelResult() { }

    public ExcelResult(List<T> successList, List<T> errList) {
        this.successList = successList;
        this.errList = errList;
    }

    public ExcelResult(List<T> errList) {
        this.successList = new ArrayList<>();
        this.errList = errList;
    }
}
