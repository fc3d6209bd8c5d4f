/*
 * Generates three front-end files for one module from FreeMarker templates:
 * src/views/<module>/index.vue, src/views/<module>/form.vue and src/api/<module>.js, from
 * index.ftl, form.ftl and api.ftl. The module name is computed and put into the shared template
 * data before any file is rendered, so every template can read it. writeFile maps each relative
 * path through getUiSavePath, creates missing directories and overwrites the target. Failures are
 * rethrown as CustomizedException with CONTROLLER_GEN_ERROR.
 */
package com.garlania.uav.generator.artifact.ui;

import com.garlania.uav.generator.artifact.Generator;
import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View页面生成
 *
 */
public class UIGenerator extends Generator {
    private final static Logger log = LoggerFactory.getLogger(UIGenerator.class);

    public UIGenerator(GeneratorConfig generatorConfig) {
        super(generatorConfig);
    }

    @Override
    public void executor() {
        Configuration cfg = this.getFreemarkerConfiguration();
        Map<String, Object> data = this.getTemplateParam();

        Object module = data.get("modelNameLowerCamel");
        if (null == module) {
            module = this.tableNameConvertLowerCamel(generatorConfig.getTableName());
        }
        // The value is lowercased entirely, not just its first letter, so "userInfo" becomes
        // "userinfo" and the index view lands at src/views/userinfo/index.vue. The cast runs
        // outside the try block, so a non-String value is not wrapped.
        module = ((String) module).toLowerCase();
        // This adds lowerModuleName to the map returned by getTemplateParam, which happens before
        // any of the three templates run.
        data.put("lowerModuleName", module);

        try {
            this.writeFile(cfg, "src/views/" + module + "/index.vue", "index", data);
            this.writeFile(cfg, "src/views/" + module + "/form.vue", "form", data);
            this.writeFile(cfg, "src/api/" + module + ".js", "api", data);
        } catch (Exception e) {
            log.error("UI视图文件生成异常，{}", e.getMessage(), e);
            throw new CustomizedException(ErrorCode.CONTROLLER_GEN_ERROR,
                    "UI视图文件生成异常，{" + e.getMessage() + "}", e);
        }
    }

    /**
     * 按模板渲染并写入文件
     */
    private void writeFile(Configuration cfg, String path, String tplFileName,
                           Map<String, Object> data)
            throws IOException, TemplateException {
        File file = new File(this.getUiSavePath(path));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(file)) {
            // The template file is named after the logical name, so "api" loads api.ftl.
            cfg.getTemplate(tplFileName + ".ftl").process(data, writer);
        }
        log.info(tplFileName + ".vue生成成功.");
    }
}
