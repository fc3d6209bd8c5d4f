/*
 * Wraps an HttpInputMessage so that reading its body yields the AES-decrypted text from
 * CryptoUtil, using the given key and charset. The headers pass through from the wrapped message.
 */
package com.garlania.uav.base.request;

import com.garlania.uav.lib.util.CryptoUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;

public class DecryptHttpInputMessage implements HttpInputMessage {
    private static final Logger log = LoggerFactory.getLogger(DecryptHttpInputMessage.class);

    private HttpInputMessage inputMessage;
    private String charset;
    private String key;

    public DecryptHttpInputMessage(HttpInputMessage inputMessage, String charset, String key) {
        this.inputMessage = inputMessage;
        this.charset = charset;
        this.key = key;
    }

    @Override
    public InputStream getBody() throws IOException {
        // The whole encrypted body is read into memory as text in the given charset before
        // decryption.
        String content = new String(inputMessage.getBody().readAllBytes(), charset);
        byte[] bytes = new byte[0];
        try {
            // If decryption or encoding fails, the error message is logged and the empty array is
            // kept, so the reader sees an empty body instead of an exception.
            bytes = CryptoUtil.aesDecrypt(content, key).getBytes(charset);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public HttpHeaders getHeaders() {
        return inputMessage.getHeaders();
    }
}
