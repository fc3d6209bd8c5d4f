/*
 * Holds the binding names shared by the channel interfaces, split into input and output groups
 * whose values match pair by pair.
 */
package com.garlania.uav.stream.common;

/**
 * @description: 除默认消息通道外定义的消息通道
 */
public class StreamChannels {

    public static class InputChannel {

        public static final String REGISTER = "register";
        /**
         * The value differs from the constant name, so configuration must use "logInOut"; likewise
         * LOCATION is "gps" and TASK_STATE is "taskStatus".
         */
        public static final String NETWORK = "logInOut";
        public static final String PARAM = "param";
        public static final String LOCATION = "gps";
        public static final String PCK = "pck";
        public static final String TASK_STATE = "taskStatus";
        public static final String LOG_FILE = "logFile";
        public static final String WEIGHING = "weighing";
        public static final String WEIGHING_EVENT = "weighingEvent";
        public static final String WEIGHING_SENSOR = "weighingSensor";

    }

    /**
     * Output-side names, equal value for value to the input ones.
     */
    public static class OutputChannel {

        public static final String REGISTER = "register";
        public static final String NETWORK = "logInOut";
        public static final String PARAM = "param";
        public static final String LOCATION = "gps";
        public static final String PCK = "pck";
        public static final String TASK_STATE = "taskStatus";
        public static final String LOG_FILE = "logFile";
        public static final String WEIGHING = "weighing";
        public static final String WEIGHING_EVENT = "weighingEvent";
        public static final String WEIGHING_SENSOR = "weighingSensor";

    }

}
