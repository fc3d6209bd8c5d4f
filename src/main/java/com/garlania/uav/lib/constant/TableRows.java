/*
 * Pairs a total record count with the rows of one page. The no-arg constructor gives zero and an
 * empty list, while the two-argument constructor keeps the list it is given, even null.
 */
package com.garlania.uav.lib.constant;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页表格数据
 */
@Data
@NoArgsConstructor
public class TableRows<T> {

    /** 总记录数 */
    private long total;

    /** 当前页数据 */
    private List<T> rows = new ArrayList<>();

    public TableRows(long total, List<T> rows) {
        this.total = total;
        this.rows = rows;
    }
}
