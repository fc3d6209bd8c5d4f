/*
 * Marks a form field as an image field; it adds no settings beyond those inherited from
 * FieldMetaInfo.
 */
package com.garlania.uav.activity.pojo.metainfo;

import com.garlania.uav.activity.pojo.FieldMetaInfo;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ImageMetaInfo extends FieldMetaInfo implements Serializable {
    private static final long serialVersionUID = -1857955976489500587L;

}
