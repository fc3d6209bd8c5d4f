/*
 * Reads the whole request body into memory once, at construction, and then serves new streams and
 * readers over that copy, so the body can be read any number of times.
 */
package com.garlania.uav.core.log.interceptor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 缓存请求体，使其可重复读取
 */
public class RequestWrapper extends HttpServletRequestWrapper {

    /**
     * Cached body; it stays empty when reading the original stream fails.
     */
    private final byte[] body;

    public RequestWrapper(HttpServletRequest request) {
        super(request);
        // 表单参数先由容器解析，避免读取请求体后参数丢失
        request.getParameterMap();
        byte[] bytes;
        try {
            bytes = StreamUtils.copyToByteArray(request.getInputStream());
        } catch (IOException e) {
            // The read failure is swallowed, so later readers see an empty body instead of an
            // exception.
            bytes = new byte[0];
        }
        this.body = bytes;
    }

    /**
     * 获取请求体内容
     *
     * @return 请求体
     */
    public String getBodyString() {
        // Decodes as UTF-8 whatever encoding the request declares.
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public ServletInputStream getInputStream() {
        // Each call starts a new stream at offset zero, so every reader sees the full body.
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // Finished once all cached bytes are consumed; an empty body is finished at once.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                // Always ready, because the data is already in memory.
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }

            @Override
            public int read() {
                // Returns -1 after the last cached byte, as ByteArrayInputStream does.
                return in.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        // Also decodes as UTF-8, over a new stream, independently of getCharacterEncoding.
        return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
    }
}
