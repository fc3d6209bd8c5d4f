package com.garlania.uav.common.uuid;

import tk.mybatis.mapper.genid.GenId;

/**
 * Mapper key generator; the table and column arguments are never read.
 */
public class VestaUuid implements GenId<String> {
    // Always yields an empty id.
    @Override
    public String genId(String table, String column) {
        return "";
    }
}
