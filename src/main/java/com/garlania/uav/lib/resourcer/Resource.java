package com.garlania.uav.lib.resourcer;

import com.garlania.uav.lib.util.CharsetUtil;
import com.garlania.uav.lib.util.IoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * 资源接口，如果某个对象属于文件，URL或者jar中的某个资源，可以统一把此对象封装为一个资源对象
 */
public interface Resource {

    /**
     * 获取文件名，如果没有文件名，返回null，此方法始终返回结尾部分，对于URL形式的资源，返回类似于/aaa/bbb
     *
     * @return 文件名
     */
    String getName();

    /**
     * 获取{@link URL}形式，如果原本的资源对象可以转换为URL形式（例如绝对路径的文件），返回文件URL; 如果原本对象不可转换为URL，返回null
     *
     * @return URL
     */
    URL getUrl();

    /**
     * 获得InputStream流，如果没有则返回null
     *
     * @return 文件或者文本流
     */
    InputStream getStream();

    /**
     * 将资源写出到调用者提供的{@link OutputStream}中，通常为ByteArrayOutputStream或FileOutputStream
     * <p>
     * 传入的OutputStream不会关闭，后续请自行关闭
     *
     * @param out 需要写出到的Stream
     * @throws RuntimeException 资源对应的文件不存在、不可读或IO错误
     */
    default void writeTo(OutputStream out) throws RuntimeException {
        try (final InputStream in = this.getStream()) {
            IoUtil.copy(in, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 返回{@link BufferedReader}。
     *
     * @param charset 编码
     * @return {@link BufferedReader}
     */
    default BufferedReader getReader(Charset charset) {
        return IoUtil.getReader(getStream(), charset);
    }

    /**
     * 读取资源，读取完毕后关闭流
     *
     * @param charset 编码
     * @return 资源内容
     * @throws RuntimeException IO异常
     */
    default String readStr(Charset charset) throws RuntimeException {
        return IoUtil.read(getReader(charset));
    }

    /**
     * 读取UTF8编码资源，读取完毕后关闭流
     *
     * @return 资源内容
     * @throws RuntimeException IO异常
     */
    default String readUtf8Str() throws RuntimeException {
        return readStr(CharsetUtil.CHARSET_UTF_8);
    }

    /**
     * 读取资源为byte[]，读取完毕后关闭流
     *
     * @return 资源内容
     * @throws RuntimeException IO异常
     */
    default byte[] readBytes() throws RuntimeException {
        return IoUtil.readBytes(getStream());
    }
}
