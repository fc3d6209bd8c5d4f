/*
 * Static helpers around java.io streams: copy moves all bytes from an input to an output and
 * leaves both open, getReader wraps a stream in a buffered character reader (null in, null out),
 * and read and readBytes drain a reader or stream fully and then close it, turning any IOException
 * into UncheckedIOException.
 */
package com.garlania.uav.lib.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

/**
 * IO工具类
 */
public final class IoUtil {

    private IoUtil() {
    }

    /**
     * 拷贝流，不关闭流
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }

    public static BufferedReader getReader(InputStream in, Charset charset) {
        return null == in ? null : new BufferedReader(new InputStreamReader(in, charset));
    }

    /**
     * 读取全部内容，读取后关闭
     */
    public static String read(BufferedReader reader) {
        // The try-with-resources closes the caller's reader even when reading fails, so the caller
        // must not use it afterwards.
        try (BufferedReader r = reader) {
            StringWriter writer = new StringWriter();
            r.transferTo(writer);
            return writer.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 读取全部字节，读取后关闭
     */
    public static byte[] readBytes(InputStream in) {
        try (InputStream is = in) {
            return is.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
