/*
 * Concrete sender type that inherits from AbstractMessageSender and adds no members.
 */
package com.garlania.uav.stream.sender;

public class TaskMessageSender extends AbstractMessageSender {

}
