/*
 * Serializable base type with no fields beyond its serialization version.
 */
package com.garlania.uav.activity.pojo;

import java.io.Serializable;

public class FieldMetaInfo implements Serializable {
    private static final long serialVersionUID = 7529190903531187787L;
}
