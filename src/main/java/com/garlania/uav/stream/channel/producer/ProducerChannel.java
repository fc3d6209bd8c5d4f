/*
 * Wraps one OutputChannel passed at construction and hands it back through outputChannel(); this
 * class never reassigns the reference.
 */
package com.garlania.uav.stream.channel.producer;

import com.garlania.uav.stream.channel.base.OutputChannel;

public class ProducerChannel {

    private OutputChannel outputChannel;

    public ProducerChannel(OutputChannel outputChannel) {
        this.outputChannel = outputChannel;
    }

    public OutputChannel outputChannel() {
        return this.outputChannel;
    }

}
