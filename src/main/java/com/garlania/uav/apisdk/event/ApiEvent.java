/*
 * A generic Spring application event that pairs the publishing source with a typed ApiDto payload.
 */
package com.garlania.uav.apisdk.event;

import com.garlania.uav.apisdk.dto.ApiDto;

import org.springframework.context.ApplicationEvent;

public class ApiEvent<T extends ApiDto> extends ApplicationEvent {

    private T apiDto;

    public ApiEvent(Object source, T apiDto) {
        // ApplicationEvent rejects a null source, while the payload is stored unchecked.
        super(source);
        this.apiDto = apiDto;
    }

    public T getApiDto() {
        return apiDto;
    }
}
