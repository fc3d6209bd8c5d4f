/*
 * Writes one Spring-style controller source file by rendering the "controller.ftl" template with
 * the base template parameters. The file goes into the controller package folder under the
 * controller project. The class name is the pojo name if one is set, and otherwise is derived from
 * the table name. Any failure is logged and rethrown as a CustomizedException with
 * CONTROLLER_GEN_ERROR.
 */
package com.garlania.uav.generator.artifact.controller;

import com.garlania.uav.generator.artifact.Generator;
import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;

import freemarker.template.Configuration;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControllerGenerator extends Generator {

    private static final Logger log = LoggerFactory.getLogger(ControllerGenerator.class);

    public ControllerGenerator(GeneratorConfig generatorConfig) {
        super(generatorConfig);
    }

    @Override
    public void executor() {
        Configuration cfg = getFreemarkerConfiguration();
        String modelName = generatorConfig.getPojoName();
        Map<String, Object> data = getTemplateParam();
        // The table-derived name is worked out first and is then replaced by the pojo name
        // whenever that name is non-empty.
        String modelNameUpperCamel = tableNameConvertUpperCamel(generatorConfig.getTableName());
        if (!StringUtil.isEmpty(modelName)) {
            modelNameUpperCamel = modelName;
        }
        try {
            // controller.java
            File controllerFile = new File(getControllerSavePath() + modelNameUpperCamel + "Controller.java");
            // The save path already ends in "/", so the file name is joined directly; mkdirs
            // creates any missing package folders.
            if (!controllerFile.getParentFile().exists()) {
                controllerFile.getParentFile().mkdirs();
            }
            // FileWriter truncates an existing file, so a controller generated earlier is
            // overwritten.
            cfg.getTemplate("controller.ftl").process(data, new FileWriter(controllerFile));
            log.info(modelNameUpperCamel + "Controller.java 生成成功.");
        } catch (Exception e) {
            log.error("控制层代码生成异常，{}", e.getMessage(), e);
            // The original exception is kept as the cause, and its message is put inside braces.
            throw new CustomizedException(ErrorCode.CONTROLLER_GEN_ERROR, "控制层代码生成异常，{"+e.getMessage()+"}", e);
        }
    }
}
