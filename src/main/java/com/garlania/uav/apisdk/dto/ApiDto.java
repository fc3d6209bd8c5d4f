/*
 * Base payload for API events: system code, identity, path and API user id, with Lombok-generated
 * accessors and constructors.
 */
package com.garlania.uav.apisdk.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApiDto {

    protected String systemCode;
    protected String identity;
    protected String path;
    protected String apiUserId;

}
