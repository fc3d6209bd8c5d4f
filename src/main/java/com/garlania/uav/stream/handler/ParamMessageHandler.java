/*
 * Processes parameter messages as a pass-through, returning each one as received; the caller
 * acknowledges through the inherited submit.
 */
package com.garlania.uav.stream.handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.messaging.support.GenericMessage;
import org.springframework.stereotype.Component;

/**
 * @Description: 无人机健康参数消息处理器
 */
@Component
public class ParamMessageHandler extends BaseHandler {

    private static final Logger log = LoggerFactory.getLogger(ParamMessageHandler.class);

    @Override
    public GenericMessage process(GenericMessage message) {
        // The same object comes back, headers and payload alike.
        return message;
    }
}
