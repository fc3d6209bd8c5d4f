/*
 * Request body carrying one model id; Lombok @Data generates its accessors.
 */
package com.garlania.uav.activity.pojo;

import lombok.Data;

@Data
public class FormReq {
    private String modelId;
}
