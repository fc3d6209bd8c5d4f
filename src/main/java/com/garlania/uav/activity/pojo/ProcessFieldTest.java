/*
 * Console check: sets two ProcessField properties, converts the object to a fastjson tree and
 * prints its JSON text.
 */
package com.garlania.uav.activity.pojo;

import com.alibaba.fastjson.JSONObject;

public class ProcessFieldTest {

    public static void main(String[] args){
        ProcessField obj = new ProcessField();
        obj.setModelId("1");
        obj.setControlType("单行文本");
        String str = JSONObject.toJSON(obj).toString();
        System.out.println(str);

    }

}
