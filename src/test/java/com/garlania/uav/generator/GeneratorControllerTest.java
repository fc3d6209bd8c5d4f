/*
 * Exercises the code-generator endpoints under /uav/generator in a full Spring Boot context
 * through MockMvc, pointing every request at the application's own configured datasource. db()
 * attaches the four datasource properties as request parameters, and perform() parses each
 * response body into a JSON object so tests can read its code and data fields. The first test
 * covers connection checks and table and column metadata for t_plugin. The other two post a JSON
 * generation config aimed at temporary directories and then inspect the files written there, and
 * the last one compiles the generated Java sources with the system compiler.
 */
package com.garlania.uav.generator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.garlania.uav.lib.constant.ErrorCode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class GeneratorControllerTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * The connection values are taken from the running application's own configuration, so
     * metadata requests query the same database the application uses, which must contain t_plugin.
     */
    @Value("${spring.datasource.url}")
    private String url;
    @Value("${spring.datasource.username}")
    private String dbUser;
    @Value("${spring.datasource.password}")
    private String dbPass;
    @Value("${spring.datasource.driver-class-name}")
    private String driverClass;

    /**
     * The body is decoded as UTF-8 explicitly so Chinese values such as column remarks compare
     * correctly.
     */
    private JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(body);
    }

    /**
     * Builds a POST to the generator base path plus the suffix, for example db("/tables") posts to
     * /uav/generator/tables, carrying url, user, password and driver class.
     */
    private MockHttpServletRequestBuilder db(String path) {
        return post("/uav/generator" + path).param("dbUser", dbUser).param("dbPass", dbPass)
                .param("driverClass", driverClass).param("url", url);
    }

    /**
     * Projects one key out of every row, keeping row order; each element must be a JSONObject or
     * the cast fails with ClassCastException.
     */
    private static List<String> values(JSONArray rows, String key) {
        return rows.stream().map(o -> ((JSONObject) o).getString(key)).collect(Collectors.toList());
    }

    @Test
    void metadataOfOwnDatabase() throws Exception {
        // With correct credentials the data field must be boolean true.
        assertTrue(perform(db("/testing/conn")).getBooleanValue("data"));
        // A wrong password is only required to produce some code other than 200, so any failure
        // code passes.
        assertNotEquals(200, perform(post("/uav/generator/testing/conn").param("dbUser", dbUser).param("dbPass", "wrong")
                .param("driverClass", driverClass).param("url", url)).getIntValue("code"));
        // 只连本系统数据源的驱动
        assertEquals(ErrorCode.PARAM_ERROR.getCode(), perform(post("/uav/generator/testing/conn").param("dbUser", dbUser).param("dbPass", dbPass)
                .param("driverClass", "java.lang.Object").param("url", url)).getIntValue("code"));

        // The tableNamePattern here is the exact table name, and data is an array of plain table
        // names.
        assertTrue(perform(db("/tables").param("tableNamePattern", "t_plugin")).getJSONArray("data").contains("t_plugin"));
        // The info endpoint returns an array of objects, and only the first entry is inspected, so
        // t_plugin must come back first for this pattern.
        JSONObject info = perform(db("/table/info").param("tableNamePattern", "t_plugin")).getJSONArray("data").getJSONObject(0);
        assertEquals("t_plugin", info.getString("tableName"));

        // containsAll ignores column order and extra columns, so only these three names are
        // required.
        JSONArray columns = perform(db("/columns").param("tableName", "t_plugin")).getJSONArray("data");
        assertTrue(values(columns, "name").containsAll(Arrays.asList("id", "name", "createTime")));
        JSONObject tableColumns = perform(db("/table/columns").param("tableName", "t_plugin"));
        // The whole response is passed as the failure message so a non-200 code shows the server's
        // error text.
        assertEquals(200, tableColumns.getIntValue("code"), tableColumns.toJSONString());
        // The entry at index 1 must carry the same remark that the UI generation test gives to the
        // name property, so the endpoint's column order matters here.
        assertEquals("插件名称", tableColumns.getJSONArray("data").getJSONObject(1).getString("remarks"));
    }

    @Test
    void mapperWithoutPojoNameIsNamedAfterTheTable(@TempDir Path dir) throws Exception {
        // The generator writes under projectPath/src/main/java and projectPath/src/main/resources,
        // so both directories are created first.
        Files.createDirectories(dir.resolve("src/main/java"));
        Files.createDirectories(dir.resolve("src/main/resources"));
        JSONObject config = new JSONObject();
        config.put("tableName", "t_plugin");
        // pojoName is set explicitly to null, and the WriteMapNullValue feature below keeps the
        // key in the JSON because fastjson omits null entries by default.
        config.put("pojoName", null);
        config.put("projectPath", dir.toString());
        config.put("pojoPackage", "com.garlania.uav.gen.pojo");
        config.put("mapperPackage", "com.garlania.uav.gen.mapper");
        config.put("dbUser", dbUser);
        config.put("dbPass", dbPass);
        config.put("driverClassName", driverClass);
        config.put("url", url);
        JSONObject result = perform(post("/uav/generator").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(config, SerializerFeature.WriteMapNullValue)));
        assertEquals(200, result.getIntValue("code"), result.toJSONString());
        // The mapper XML is expected in src/main/resources/mapper/plugin and nowhere else; if that
        // directory was not created, Files.list throws NoSuchFileException instead of the count
        // failing.
        try (Stream<Path> xml = Files.list(dir.resolve("src/main/resources/mapper/plugin"))) {
            assertEquals(1, xml.count());
        }
    }

    @Test
    void generatesCompilableCodeAndUiFiles(@TempDir Path dir) throws Exception {
        // Three separate roots: project receives the pojo, mapper, service and XML, web receives
        // the controller, and ui receives the front-end files.
        Path project = dir.resolve("project");
        Path web = dir.resolve("web");
        Path ui = dir.resolve("ui");
        Files.createDirectories(project.resolve("src/main/java"));
        Files.createDirectories(project.resolve("src/main/resources"));
        Files.createDirectories(web.resolve("src/main/java"));
        Files.createDirectories(ui);

        JSONObject config = new JSONObject();
        config.put("tableName", "t_plugin");
        config.put("pojoName", "Plugin");
        config.put("projectPath", project.toString());
        config.put("pojoPackage", "com.garlania.uav.gen.pojo");
        config.put("mapperPackage", "com.garlania.uav.gen.mapper");
        config.put("servicePackage", "com.garlania.uav.gen.service");
        config.put("controllerProjectPath", web.toString());
        config.put("controllerPackage", "com.garlania.uav.gen.controller");
        config.put("uiProjectPath", ui.toString());
        // A single UI property is given, with name, SQL type, size and remark; it feeds the
        // generated view, form and API files.
        config.put("uiPropertyList", JSON.parseArray("[{\"name\":\"name\",\"type\":\"VARCHAR\",\"size\":255,\"remarks\":\"插件名称\"}]"));
        config.put("dbUser", dbUser);
        config.put("dbPass", dbPass);
        config.put("driverClassName", driverClass);
        config.put("url", url);
        // Both flags are on, so the service interface, the service implementation and the
        // controller are among the expected outputs.
        config.put("genService", true);
        config.put("genController", true);
        JSONObject result = perform(post("/uav/generator").contentType(MediaType.APPLICATION_JSON).content(config.toJSONString()));
        assertEquals(200, result.getIntValue("code"), result.toJSONString());

        // Shared relative path under which the package com.garlania.uav.gen maps to directories in
        // both project and web.
        String java = "src/main/java/com/garlania/uav/gen/";
        // Five Java sources: pojo, mapper, service interface, service implementation and
        // controller, the last one under the web root.
        List<Path> sources = Arrays.asList(project.resolve(java + "pojo/Plugin.java"), project.resolve(java + "mapper/PluginMapper.java"),
                project.resolve(java + "service/IPluginService.java"), project.resolve(java + "service/impl/PluginServiceImpl.java"),
                web.resolve(java + "controller/PluginController.java"));
        // Each non-Java output must exist and be non-empty; Files.size throws if a file is
        // missing.
        for (Path file : Arrays.asList(project.resolve("src/main/resources/mapper/plugin/PluginMapper.xml"),
                ui.resolve("src/views/plugin/index.vue"), ui.resolve("src/views/plugin/form.vue"), ui.resolve("src/api/plugin.js"))) {
            assertTrue(Files.size(file) > 0, file.toString());
        }
        // The generated pojo must map itself to the source table through the @Table annotation.
        assertTrue(Files.readString(sources.get(0)).contains("@Table(name = \"t_plugin\")"));

        Path classes = Files.createDirectories(dir.resolve("classes"));
        // -proc:none turns off annotation processing; the classpath prefers Maven Surefire's test
        // classpath property and falls back to java.class.path, so the generated code compiles
        // against the project's own dependencies.
        List<String> args = new ArrayList<>(Arrays.asList("-proc:none", "-encoding", "UTF-8", "-d", classes.toString(),
                "-classpath", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
        sources.forEach(source -> args.add(source.toString()));
        // getSystemJavaCompiler returns null when running on a runtime without a compiler, so this
        // test needs a JDK.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // Null streams send diagnostics to the default output; a zero return means every source
        // compiled.
        assertEquals(0, compiler.run(null, null, null, args.toArray(new String[0])));
        try (Stream<Path> compiled = Files.walk(classes)) {
            // Exactly five class files are expected, one per source, so any nested or anonymous
            // class in the generated code would change this count.
            assertEquals(5, compiled.filter(p -> p.toString().endsWith(".class")).count());
        }
    }
}
