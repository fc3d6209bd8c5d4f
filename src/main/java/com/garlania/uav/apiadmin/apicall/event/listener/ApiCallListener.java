/*
 * Spring component that receives each ApiCallEvent handed to it through the ApiListener base and
 * writes the event's ApiCallDto, rendered by its toString, to the info log.
 */
package com.garlania.uav.apiadmin.apicall.event.listener;

import com.garlania.uav.apisdk.dto.ApiCallDto;
import com.garlania.uav.apisdk.event.ApiCallEvent;
import com.garlania.uav.apisdk.event.listener.ApiListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ApiCallListener extends ApiListener<ApiCallEvent> {

    private static final Logger log = LoggerFactory.getLogger(ApiCallListener.class);

    @Override
    public void onApplicationEvent(ApiCallEvent event) {
        ApiCallDto apiCallDto = event.getApiDto();
        log.info(apiCallDto.toString());
    }
}
