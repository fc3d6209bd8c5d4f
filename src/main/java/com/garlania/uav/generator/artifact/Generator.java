/*
 * Serves as the base for the code generators and holds the shared GeneratorConfig that subclasses
 * read. It turns config values into output folder paths by joining a project path, a save path and
 * a package converted to folders, with separators normalised to "/". It builds a fresh Freemarker
 * configuration that loads templates from "/template" on the classpath. It converts table names to
 * camel case and fills the parameter map that templates render from. Subclasses override
 * executor() to do the actual writing.
 */
package com.garlania.uav.generator.artifact;

import com.garlania.uav.generator.common.GeneratorConfig;
import com.garlania.uav.lib.util.StringUtil;
import com.google.common.base.CaseFormat;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Generator {

    protected GeneratorConfig generatorConfig;

    public Generator(GeneratorConfig generatorConfig) {
        this.generatorConfig = generatorConfig;
    }

    /**
     * 将包路径转换为文件相对路径
     * @param packageName   包名
     * @return 文件相对路径
     */
    private static String packageConvertPath(final String packageName) {
        // replaceAll takes a regex, so the dot must be escaped; for example, "com.a.service"
        // becomes "com/a/service" and then "/com/a/service/".
        String str = packageName.contains(".") ? packageName.replaceAll("\\.", "/") : packageName;
        // The leading and trailing slashes let callers put this straight after a save path and
        // then add a file name with no separator of their own.
        return String.format("/%s/", str);
    }


    /**
     * 文件路径分割符统一
     * @param path   文件路径
     * @return 统一风格的文件路径分割符
     */
    protected String convertPathSplit(String path) {
        // Null or empty input gives "" rather than failing in replace.
        if (StringUtil.isEmpty(path)) {
            return "";
        }
        // On Windows, File.separator adds a backslash, so mixed paths like "D:\proj\src/main/java"
        // become "D:/proj/src/main/java".
        return path.replace("\\", "/");
    }

    /**
     * 获取Service相对路径
     * @return Service文件夹路径
     */
    public String getServiceSavePath() {
        // For example, project "D:\p", save path "src/main/java" and package "com.x.service" give
        // "D:/p/src/main/java/com/x/service/"; the trailing "/" is kept.
        String path = generatorConfig.getProjectPath() + File.separator + generatorConfig.getServiceSavePath() + packageConvertPath(generatorConfig.getServicePackage());
        return convertPathSplit(path);
    }

    /**
     * 获取ServiceImpl路径
     * @return ServiceImpl文件夹路径
     */
    public String getServiceImplSavePath() {
        // Uses the same root and save path as the service interfaces, with ".impl" added to the
        // package, so it ends in ".../service/impl/".
        String path = generatorConfig.getProjectPath() + File.separator + generatorConfig.getServiceSavePath() + packageConvertPath(generatorConfig.getServicePackage() + ".impl");
        return convertPathSplit(path);
    }

    /**
     * 获取Controller路径
     * @return Controller文件夹路径
     */
    public String getControllerSavePath() {
        // Uses its own project path and save path, so controllers can go into a different module
        // from services and mappers.
        String path = generatorConfig.getControllerProjectPath() + File.separator + generatorConfig.getControllerSavePath() + packageConvertPath(generatorConfig.getControllerPackage());
        return convertPathSplit(path);
    }

    /**
     * Unlike the other path getters, this one adds no package folders and does not normalise
     * separators; it only joins the UI project path and append.
     */
    public String getUiSavePath(String append) {
        return generatorConfig.getUiProjectPath() + File.separator + append;
    }

    /**
     * 获取Freemarker配置
     * @return Freemarker配置
     */
    public Configuration getFreemarkerConfiguration() {
        // Each call builds a new Configuration, so callers should fetch it once per run.
        return initFreemarkerConfiguration();
    }

    /**
     * Freemarker配置
     * @return Freemarker配置
     */
    private Configuration initFreemarkerConfiguration() {
        try {
            Configuration cfg = new Configuration(Configuration.VERSION_2_3_23);
            // The leading "/" makes "/template" an absolute classpath location, so the subclass
            // that getClass() returns does not change where templates are found.
            cfg.setClassForTemplateLoading(getClass(), "/template");
            cfg.setTemplateLoader(new ClassTemplateLoader(getClass(), "/template"));
            cfg.setDefaultEncoding("UTF-8");
            // With IGNORE_HANDLER, Freemarker skips a failing expression and goes on rendering
            // rather than throwing.
            cfg.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            return cfg;
        } catch (Exception e) {
            // Any setup failure is rethrown as an unchecked exception, so callers do not declare
            // it.
            throw new RuntimeException("模板初始化异常", e);
        }
    }

    /**
     * 表名命名风格转换（***_***-&gt;***）
     * @param tableName   表名
     * @return  大写驼峰命名风格（**）
     */
    protected String tableNameConvertUpperCamel(String tableName) {
        return StringUtil.upperUnderscoreToUpperCamel(splitTableName(tableName));
    }

    /**
     * Drops everything up to and including the first "_", so "t_user_info" gives "user_info"; with
     * no "_", indexOf is -1 and the whole name is kept.
     */
    private String splitTableName(String tableName) {
        return tableName.substring(tableName.indexOf("_") + 1);
    }

    protected String tableNameConvertLowerCamel(String tableName) {
        // Lowercasing first suits Guava's LOWER_UNDERSCORE format, so "T_USER_INFO" becomes
        // "user_info" and then "userInfo".
        return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL,
                splitTableName(tableName).toLowerCase());
    }

    /**
     * The default does nothing; ControllerGenerator overrides it to write its file.
     */
    public void executor() {
    }

    public List<String> execute(String dbUser, String dbUserPass, String url, String driverClass, String tableName) { return null; }

    /**
     * 获取模板参数
     * @return 模板参数Map
     */
    protected Map<String, Object> getTemplateParam() {
        // A new map is built on each call, so a caller may add entries without affecting other
        // generators.
        Map<String, Object> data = new HashMap<>();
        data.put("date", new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
        data.put("author", "author@generator.example");
        // This is the raw pojo name from the config, without the table-name fallback that
        // ControllerGenerator applies to the file name.
        data.put("modelNameUpperCamel", generatorConfig.getPojoName());
        data.put("modelNameLowerCamel", StringUtil.upperCamelToLowerCamel(generatorConfig.getPojoName()));
        // Matches the ".impl" suffix that getServiceImplSavePath puts on the folder, so the
        // generated package and its location agree.
        data.put("serviceImplPackage", generatorConfig.getServicePackage()+".impl");
        data.put("mapperPackage", generatorConfig.getMapperPackage());
        data.put("pojoPackage", generatorConfig.getPojoPackage());
        data.put("servicePackage", generatorConfig.getServicePackage());
        data.put("controllerPackage", generatorConfig.getControllerPackage());
        data.put("uiProperties", generatorConfig.getUiPropertyList());
        return data;
    }
}
