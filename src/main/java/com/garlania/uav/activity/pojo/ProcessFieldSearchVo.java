/*
 * Serializable ProcessField subtype that adds no fields of its own.
 */
package com.garlania.uav.activity.pojo;

import java.io.Serializable;

public class ProcessFieldSearchVo extends ProcessField implements Serializable {
    private static final long serialVersionUID = 5652234911051854771L;

}
