/*
 * A Spring application event that carries an ApiCallDto, so listeners can select call events by
 * their type.
 */
package com.garlania.uav.apisdk.event;

import com.garlania.uav.apisdk.dto.ApiCallDto;

public class ApiCallEvent extends ApiEvent<ApiCallDto> {
    public ApiCallEvent(Object source, ApiCallDto apiDto) {
        super(source, apiDto);
    }
}
