/*
 * Holds channel-name constants; TASK_8E09 names the output binding used by
 * UpgradeTaskProducerChannel.
 */
package com.garlania.uav.stream.channel;

public class StreamChannels {

    /**
     * 输出通道
     */
    public static class OutputChannel {
        public static final String TASK_8E09 = "TASK_8E09";

    }

    /**
     * 输入通道
     */
    public static class InputChannel {

    }
}
