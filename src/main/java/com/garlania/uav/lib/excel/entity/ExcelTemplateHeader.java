/*
 * Carries a list of header items with a plain getter and setter; the list starts null.
 */
package com.garlania.uav.lib.excel.entity;

import java.util.List;

public class ExcelTemplateHeader {

    List<HeaderItem> items;

    public List<HeaderItem> getItems() {
        return items;
    }

    public void setItems(List<HeaderItem> items) {
        this.items = items;
    }


}
