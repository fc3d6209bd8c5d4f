/*
 * Tests the upload endpoints: a call that stores nothing, local image storage with overwrite and
 * path checks, the size limit, and remote storage over SFTP. The stored files are read back from
 * disk, using the local path or the file server's root directory, and then deleted.
 */
package com.garlania.uav.base.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlania.uav.base.config.FileServerConfig;
import com.garlania.uav.core.TestTokens;
import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class UploadControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private FileServerConfig fileServerConfig;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TestTokens tokens;

    @Value("${service.api.prefix}")
    private String prefix;

    private JSONObject perform(RequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * Builds a multipart part named "file" with the fixed name a.png and type image/png. Its text
     * content lets a test read the stored file back as a string.
     */
    private MockMultipartFile image(String content) {
        return new MockMultipartFile("file", "a.png", "image/png", content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void nothing() throws Exception {
        assertEquals(200, perform(post(prefix + "/upload/nothing")).getIntValue("code"));
    }

    @Test
    void localImageIsStoredUnderItsRelativePath() throws Exception {
        String name = StringUtil.uuid() + ".png";
        // The response's data is the stored file's path, which the test opens directly from its
        // own filesystem.
        JSONObject res = perform(multipart(prefix + "/upload/image/local").file(image("local")).param("fileName", name));
        Path stored = Paths.get(res.getString("data"));
        try {
            // The stored file takes its name from the fileName parameter, not from the part's name
            // a.png.
            assertEquals(name, stored.getFileName().toString());
            assertEquals("local", Files.readString(stored));
            // 同名再传，新内容写入
            assertEquals(stored.toString(), perform(multipart(prefix + "/upload/image/local").file(image("again")).param("fileName", name)).getString("data"));
            assertEquals("again", Files.readString(stored));
        } finally {
            // Cleanup deletes the file, and then its directory only when nothing else is left in
            // it. try-with-resources closes the directory listing before the directory is deleted.
            Files.deleteIfExists(stored);
            try (var left = Files.list(stored.getParent())) {
                if (left.findAny().isEmpty()) {
                    Files.delete(stored.getParent());
                }
            }
        }
        // A fileName that climbs out of the upload directory with ".." is refused with body code
        // 400.
        assertEquals(400, perform(multipart(prefix + "/upload/image/local").file(image("x"))
                .param("fileName", "../x.png")).getIntValue("code"));
    }

    @Test
    void anUploadOverTheLimitIsAnsweredByTheAdvice() {
        // 经Undertow的真实请求：MockMvc不解析上传，也不限大小
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // The body is 2 * 1024 * 1024 = 2,097,152 zero bytes. Overriding getFilename lets the form
        // send the resource as a file part named big.png. The answer is parsed for its code, which
        // must be UPLOAD_ERROR.
        form.add("file", new ByteArrayResource(new byte[2 * 1024 * 1024]) {
            @Override
            public String getFilename() {
                return "big.png";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.set("x-auth-token", tokens.admin());
        String answer = rest.postForObject(prefix + "/upload/image/local", new HttpEntity<>(form, headers), String.class);
        assertEquals(ErrorCode.UPLOAD_ERROR.getCode(), JSON.parseObject(answer).getIntValue("code"), answer);
    }

    @Test
    void remoteImageLandsOverSftp() throws Exception {
        String name = StringUtil.uuid() + ".png";
        // filePath and fileName together form the relative path images/<name> that comes back in
        // data. The file is expected at that path under the configured root directory, read back
        // and then deleted.
        JSONObject res = perform(multipart(prefix + "/upload/image/remote").file(image("remote"))
                .param("filePath", "images").param("fileName", name));
        assertEquals("images/" + name, res.getString("data"));
        Path landed = Paths.get(fileServerConfig.getRootDir(), "images", name);
        assertEquals("remote", Files.readString(landed));
        Files.delete(landed);
    }
}
