/*
 * Generates the business-layer Java sources for one table from FreeMarker templates. It renders an
 * interface named I<Name>Service from service.ftl and a class named <Name>ServiceImpl from
 * service-impl.ftl, and both get the same map from getTemplateParam. The two files are written in
 * that order, so if the second one fails, the first is already on disk. Any exception is logged
 * and rethrown unchecked.
 */
package com.garlania.uav.generator.artifact.service;

import com.garlania.uav.generator.artifact.Generator;
import com.garlania.uav.generator.common.GeneratorConfig;

import freemarker.template.Configuration;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务层代码生成
 *
 */
public class ServiceGenerator extends Generator {
    private final static Logger log = LoggerFactory.getLogger(ServiceGenerator.class);

    public ServiceGenerator(GeneratorConfig generatorConfig) {
        super(generatorConfig);
    }

    @Override
    public void executor() {
        Configuration cfg = this.getFreemarkerConfiguration();

        String modelName = generatorConfig.getPojoName();
        String modelNameUpperCamel = "";
        // Both null and empty fall back to the table name. For example, pojoName "User" yields
        // IUserService.java and UserServiceImpl.java, while an empty pojoName uses the result of
        // tableNameConvertUpperCamel on tableName.
        if (null != modelName && !"".equals(modelName)) {
            modelNameUpperCamel = modelName;
        } else {
            modelNameUpperCamel = tableNameConvertUpperCamel(generatorConfig.getTableName());
        }
        Map<String, Object> data = this.getTemplateParam();
        try {

            // 生成service接口类文件
            String serviceFilePath = this.getServiceSavePath() + "I" + modelNameUpperCamel
                    + "Service.java";
            File serviceFile = new File(serviceFilePath);
            // FileWriter cannot create missing directories and would throw FileNotFoundException,
            // so the parent path is created first.
            if (!serviceFile.getParentFile().exists()) {
                serviceFile.getParentFile().mkdirs();
            }
            // try-with-resources closes the writer even when template processing throws.
            // FileWriter truncates any existing file rather than appending to it.
            try (FileWriter serviceWriter = new FileWriter(serviceFile)) {
                cfg.getTemplate("service.ftl").process(data, serviceWriter);
            }
            log.info("I" + modelNameUpperCamel + "Service.java 生成成功.");

            // 生成serviceImpl类文件
            File serviceImplFile = new File(
                    this.getServiceImplSavePath() + modelNameUpperCamel + "ServiceImpl.java");
            if (!serviceImplFile.getParentFile().exists()) {
                serviceImplFile.getParentFile().mkdirs();
            }
            try (FileWriter serviceImplWriter = new FileWriter(serviceImplFile)) {
                cfg.getTemplate("service-impl.ftl").process(data, serviceImplWriter);
            }
            log.info(modelNameUpperCamel + "ServiceImpl.java 生成成功.");

        } catch (Exception e) {
            log.error("业务层代码生成异常，{}", e.getMessage(), e);
            // Wrapping lets executor keep a signature without checked exceptions, and the original
            // cause stays attached.
            throw new RuntimeException("业务层代码生成异常，{" + e.getMessage() + "}", e);
        }
    }

}
