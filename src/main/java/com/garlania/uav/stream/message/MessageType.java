/*
 * Declares an enum with no constants; the lone semicolon ends the empty constant list.
 */
package com.garlania.uav.stream.message;

public enum MessageType {;

}
