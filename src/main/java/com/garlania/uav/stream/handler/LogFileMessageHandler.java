/*
 * Handles log-file stream messages by returning each one unchanged; committing the offset is left
 * to the inherited submit.
 */
package com.garlania.uav.stream.handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.messaging.support.GenericMessage;
import org.springframework.stereotype.Component;

/**
 * @Description: 日志文件消息流处理
 */
@Component
public class LogFileMessageHandler extends BaseHandler {

    private static final Logger log = LoggerFactory.getLogger(LogFileMessageHandler.class);

    @Override
    public GenericMessage process(GenericMessage message) {
        // Returns the input itself, so its Kafka acknowledgment header is kept.
        return message;
    }
}
