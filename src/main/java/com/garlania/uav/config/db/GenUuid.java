/*
 * Supplies string ids through the tk.mybatis GenId interface, ignoring table and column and
 * delegating each call to StringUtil.uuid.
 */
package com.garlania.uav.config.db;

import com.garlania.uav.lib.util.StringUtil;

import tk.mybatis.mapper.genid.GenId;

public class GenUuid implements GenId<String> {
    @Override
    public String genId(String table, String column) {
        return StringUtil.uuid();
    }
}
