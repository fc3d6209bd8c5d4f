/*
 * Generates the model class, the mapper interface and the mapper XML for one table by building a
 * MyBatis Generator Configuration in code rather than from an XML file. execute() calls
 * generate(), which calls buildConfig(), and that assembles one context from the private builders,
 * each reading GeneratorConfig. MyBatis Generator connects to the database to read the table's
 * columns, using CustomizedTypeResolver-style type choices only if configured elsewhere, and
 * writes files that overwrite existing ones. Any warning it returns is treated as a failure and
 * reported as a CustomizedException with MAPPER_GEN_ERROR.
 */
package com.garlania.uav.generator.artifact.mapper;

import com.garlania.uav.generator.artifact.Generator;
import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.CommentGeneratorConfiguration;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.Context;
import org.mybatis.generator.config.JDBCConnectionConfiguration;
import org.mybatis.generator.config.JavaClientGeneratorConfiguration;
import org.mybatis.generator.config.JavaModelGeneratorConfiguration;
import org.mybatis.generator.config.ModelType;
import org.mybatis.generator.config.PluginConfiguration;
import org.mybatis.generator.config.PropertyRegistry;
import org.mybatis.generator.config.SqlMapGeneratorConfiguration;
import org.mybatis.generator.config.TableConfiguration;
import org.mybatis.generator.internal.DefaultShellCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapperGenerator extends Generator {

    private static final Logger log = LoggerFactory.getLogger(MapperGenerator.class);

    /**
     * This class name is set as the plugin's configuration type, so MyBatis Generator loads it by
     * reflection.
     */
    private static final String MAPPER_PLUGIN = "com.garlania.uav.generator.artifact.mapper.MapperPlugin";
    /**
     * Passed to the plugin as its "mappers" property.
     */
    private static final String MAPPER = "com.garlania.uav.config.db.CustomizedMapper";
    /**
     * 默认生成的XML包名
     */
    private static final String DEFAULT_XML_PATH = "mapper";

    /**
     * Set as the root class, so every generated model extends it.
     */
    private static final String BASE_CLASS = "com.garlania.uav.base.pojo.Base";

    public MapperGenerator(GeneratorConfig generatorConfig) {
        super(generatorConfig);
    }

    private TableConfiguration tableConfig(final Context context) {
        TableConfiguration tableConfig = new TableConfiguration(context);
        tableConfig.setTableName(generatorConfig.getTableName());
        // The domain object name sets the class name of the model, its Mapper and its XML.
        tableConfig.setDomainObjectName(generatorConfig.getPojoName());
        return tableConfig;
    }

    /**
     * MyBatis Generator opens a connection with these settings to read the table's metadata, so
     * the URL, driver and credentials must reach a live database.
     */
    private JDBCConnectionConfiguration jdbcConfig() {
        JDBCConnectionConfiguration jdbcConfig = new JDBCConnectionConfiguration();
        jdbcConfig.setDriverClass(generatorConfig.getDriverClassName());
        jdbcConfig.setConnectionURL(generatorConfig.getUrl());
        jdbcConfig.setUserId(generatorConfig.getDbUser());
        jdbcConfig.setPassword(generatorConfig.getDbPass());
        return jdbcConfig;
    }

    private JavaModelGeneratorConfiguration javaModelConfig() {
        JavaModelGeneratorConfiguration modelConfig = new JavaModelGeneratorConfiguration();
        if (StringUtil.isEmpty(generatorConfig.getPojoPackage())) {
            modelConfig.setTargetPackage(generatorConfig.getPojoPackage());
        } else {
            modelConfig.setTargetPackage(generatorConfig.getPojoPackage());
        }
        // The target project is the folder that holds the package folders, i.e. project path plus
        // the pojo save path, with separators normalised.
        String path = convertPathSplit(generatorConfig.getProjectPath() + File.separator + generatorConfig.getPojoSavePath());
        modelConfig.setTargetProject(path);
        // With trimStrings, the generated String setters trim their input.
        modelConfig.addProperty(PropertyRegistry.MODEL_GENERATOR_TRIM_STRINGS, "true");
        modelConfig.addProperty(PropertyRegistry.ANY_ROOT_CLASS, BASE_CLASS);
        return modelConfig;
    }


    private SqlMapGeneratorConfiguration sqlMapConfig() {
        SqlMapGeneratorConfiguration sqlMapConfig = new SqlMapGeneratorConfiguration();
        if (StringUtil.isEmpty(generatorConfig.getMapperXmlPackage())) {
            // Without an XML package, this falls back to "mapper." plus the lowercased pojo name,
            // e.g. "UserInfo" gives "mapper.userinfo"; without a pojo name the table name gives it.
            String pojoName = StringUtil.isEmpty(generatorConfig.getPojoName()) ? tableNameConvertUpperCamel(generatorConfig.getTableName()) : generatorConfig.getPojoName();
            sqlMapConfig.setTargetPackage(DEFAULT_XML_PATH + "." + pojoName.toLowerCase());
        } else {
            sqlMapConfig.setTargetPackage(generatorConfig.getMapperXmlPackage());
        }
        // The target package comes from the branches above, and MyBatis Generator adds its folders
        // under this target project.
        String path = generatorConfig.getProjectPath() + File.separator + generatorConfig.getMapperXmlSavePath();
        sqlMapConfig.setTargetProject(convertPathSplit(path));
        return sqlMapConfig;
    }

    private JavaClientGeneratorConfiguration javaClientConfig() {
        JavaClientGeneratorConfiguration javaClientConfig = new JavaClientGeneratorConfiguration();
        // XMLMAPPER produces a mapper interface whose SQL lives in the separate XML file from
        // sqlMapConfig.
        javaClientConfig.setConfigurationType("XMLMAPPER");
        javaClientConfig.setTargetPackage(generatorConfig.getMapperPackage());
        String path = generatorConfig.getProjectPath() + File.separator + generatorConfig.getMapperSavePath();
        // Unlike the model and XML paths, this one is not passed through convertPathSplit.
        javaClientConfig.setTargetProject(path);
        return javaClientConfig;
    }

    private CommentGeneratorConfiguration commentConfig() {
        CommentGeneratorConfiguration commentConfig = new CommentGeneratorConfiguration();
        // The comment generator is chosen by class name, so the class must be on the classpath
        // when the run starts.
        commentConfig.setConfigurationType(MapperCommentGenerator.class.getName());
        return commentConfig;
    }

    private PluginConfiguration pluginConfig() {
        PluginConfiguration pluginConfig = new PluginConfiguration();
        // The plugin class name is set both as the "type" property and as the configuration type.
        pluginConfig.addProperty("type", MAPPER_PLUGIN);
        pluginConfig.setConfigurationType(MAPPER_PLUGIN);
        pluginConfig.addProperty("mappers", MAPPER);
        return pluginConfig;
    }

    private Configuration buildConfig() {
        Configuration config = new Configuration();
        // CONDITIONAL puts primary key fields in a separate class only when there is more than one
        // of them.
        Context context = new Context(ModelType.CONDITIONAL);
        config.addContext(context);
        context.setId("uav-gen");
        // The MyBatis3Simple runtime writes plain CRUD mapper methods and no Example criteria
        // classes.
        context.setTargetRuntime("MyBatis3Simple");
        // Only one table is configured, so each run covers just the table in generatorConfig.
        context.addTableConfiguration(tableConfig(context));
        context.setJdbcConnectionConfiguration(jdbcConfig());
        context.setJavaModelGeneratorConfiguration(javaModelConfig());
        context.setSqlMapGeneratorConfiguration(sqlMapConfig());
        context.setJavaClientGeneratorConfiguration(javaClientConfig());
        context.setCommentGeneratorConfiguration(commentConfig());
        context.addPluginConfiguration(pluginConfig());
        return config;
    }

    public void execute() {
        String modelName = generatorConfig.getPojoName();
        String info = null;
        try {
            info = generate();
            // Any non-empty warning text counts as failure, even if files were written.
            if (!StringUtil.isEmpty(info)) {
                throw new CustomizedException(ErrorCode.MAPPER_GEN_ERROR, info);
            }
            log.info("{}.java 生成成功.", modelName);
            log.info("{}Mapper.java 生成成功.", modelName);
            log.info("{}Mapper.xml 生成成功.", modelName);
        } catch (Exception e) {
            log.error("持久层代码生成异常，{}", e.getMessage(), e);
            throw new CustomizedException(ErrorCode.MAPPER_GEN_ERROR, e.getMessage(), e);
        }
    }

    public String generate() throws Exception {
        List<String> warnings = new ArrayList<String>();
        // DefaultShellCallback(true) lets MyBatis Generator overwrite existing files; the warnings
        // list is filled in during generation.
        MyBatisGenerator myBatisGenerator = new MyBatisGenerator(buildConfig(), new DefaultShellCallback(true), warnings);
        // Empty sets of context ids and table names mean every context and table in the
        // configuration is run.
        myBatisGenerator.generate(new CustomizedProgressCallback(), new HashSet<String>(), new HashSet<String>());
        return appendWarning(warnings);
    }

    /**
     * Each warning is followed by "\n"; an empty list gives "", which execute treats as success.
     */
    private String appendWarning(List<String> warnings) {
        StringBuffer warningBuf = new StringBuffer();
        for (String warning : warnings) {
            warningBuf.append(warning).append("\n");
        }
        return warningBuf.toString();
    }



}
