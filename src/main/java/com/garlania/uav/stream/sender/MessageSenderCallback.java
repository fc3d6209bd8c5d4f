/*
 * Single-method callback that receives a send's outcome as a boolean, so a lambda can implement
 * it.
 */
package com.garlania.uav.stream.sender;

public interface MessageSenderCallback {

    void callback(boolean res);
}
