/*
 * Abstract base type for message senders, declaring no fields or methods.
 */
package com.garlania.uav.stream.sender;

public abstract class AbstractMessageSender {

}
