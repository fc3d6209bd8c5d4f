/*
 * Data-access interface over Activiti byte-array entities: reads one deployment's record as a
 * column map and inserts new records.
 */
package com.garlania.uav.activity.mapper;

import com.garlania.uav.config.db.CustomizedMapper;

import java.util.Map;

import org.activiti.engine.impl.persistence.entity.ByteArrayEntity;

public interface FormMapper extends CustomizedMapper<ByteArrayEntity> {
    Map<String, Object> selectByDeplId(String deploymentId);
    void insertByteArray(ByteArrayEntity record);
}
