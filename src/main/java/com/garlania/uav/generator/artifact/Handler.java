/*
 * Runs every artifact generator for one GeneratorConfig in a fixed order: mapper, model and XML
 * first, then service and controller if their flags are set, then UI pages. Any RuntimeException
 * stops the run, so later artifacts are not written.
 */
package com.garlania.uav.generator.artifact;

import com.garlania.uav.generator.artifact.controller.ControllerGenerator;
import com.garlania.uav.generator.artifact.mapper.MapperGenerator;
import com.garlania.uav.generator.artifact.service.ServiceGenerator;
import com.garlania.uav.generator.artifact.ui.UIGenerator;
import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.lib.util.CollectionUtil;
import com.garlania.uav.lib.util.StringUtil;

public class Handler {

    public void executor(final GeneratorConfig config) {
        try {
            // Always runs, and throws if MyBatis Generator reports any warning, so nothing after
            // it is generated.
            new MapperGenerator(config).execute();
            if (config.isGenService()) {
                new ServiceGenerator(config).executor();
            }

            if (config.isGenController()) {
                new ControllerGenerator(config).executor();
            }

            // The UI is generated only when the UI project path is non-empty and there is at least
            // one UI property.
            if (StringUtil.isNotEmpty(config.getUiProjectPath()) && CollectionUtil.isNotEmpty(config.getUiPropertyList())) {
                new UIGenerator(config).executor();
            }

        } catch (RuntimeException e) {
            throw e;
        }
    }

}
